/*
 * Shows a tab strip over a ViewPager of video lists for one parent id. initData requests the child
 * modules with WangShiAction; when at least one arrives, it fills the NavigationAdapter, hands it
 * to the HorizontalSlidingControl, and attaches a pager adapter that makes one VideoNewsFragment
 * per entry. Taps on the strip move the pager through selector. Page changes move the strip and
 * pass the menu to SlidingViewPagerHelp, keeping the two in step. The id is saved in the arguments
 * and restored in onCreate.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WangShiAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.SlidingViewPagerHelp;

@SuppressLint("ValidFragment")
public class VideoGroupFragment extends BaseFragment implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener {
	private HomeActivity homeActivity;

	ProgressBar proloading = null;

	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;

	private WangShiAction horizontalAction;

	ViewPager viewpager = null;

	private String id;

	/**
	 * This is the constructor the framework uses when recreating the fragment; id then comes from
	 * the arguments in onCreate.
	 */
	public VideoGroupFragment() {
	}

	public VideoGroupFragment(String id) {
		this.id = id;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("id", id);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_group_layout, null);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) view
				.findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageChangeListener());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until here because initData needs the hosting HomeActivity and the views
		// found in onCreateView.
		initData();
	}

	private void initData() {
		navigationAdapter = new NavigationAdapter(getActivity());
		// The cast requires the fragment to sit in a HomeActivity.
		homeActivity = (HomeActivity) getActivity();
		// left menu only, touch anywhere above
		homeActivity.menu.setMode(SlidingMenu.LEFT);
		// Full-screen touch mode is set once here; onPageSelected later hands the menu to
		// SlidingViewPagerHelp with the page index.
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		horizontalAction = new WangShiAction(getActivity());
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// The progress bar shows while the request runs and is hidden afterwards, whatever
				// the result.
				proloading.setVisibility(ViewGroup.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(ViewGroup.GONE);
				Object object = horizontalAction.getData();
				if (object != null) {
					List horizontalLists = (ArrayList) object;
					// An empty or null list leaves the pager without an adapter, so nothing
					// appears below the strip.
					if (horizontalLists != null && horizontalLists.size() != 0) {
						navigationAdapter.setNavs(horizontalLists);
						horizontalSlidingControl
								.setNavigationAdapter(navigationAdapter);
						// The child fragment manager keeps page fragments nested under this
						// fragment. The adapter is built only after setNavs, so getCount already
						// sees the list.
						viewpager
								.setAdapter(new VideoFragmentAdapter(
										getChildFragmentManager()));
						viewpager.setCurrentItem(0);
					}
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "modilar/GetChildModilar");
		requestParams.put("mid", id);
		horizontalAction.setRequestParams(requestParams);
		// true is passed as the refresh flag; the request carries this fragment's id as mid.
		horizontalAction.execute(true);
	}
 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void selector(Object navigation, int position) {
		// A null navigation item is ignored and the pager stays on its current page.
		if (navigation != null) {
			viewpager.setCurrentItem(position);
		}
	}

	class VideoFragmentAdapter extends FragmentPagerAdapter {

		public VideoFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Each page gets the entry's getId() turned into a string, so 42 becomes "42", and a
			// new VideoNewsFragment for it.
			NewsModel navigation = (NewsModel) navigationAdapter
					.getNavs().get(arg0);
			return new VideoNewsFragment(new StringBuilder().append(
					navigation.getId()).toString());
		}

		@Override
		public int getCount() {
			// The page count follows the navigation list, so it always equals the number of strip
			// entries.
			return navigationAdapter.getNavs().size();
		}

	}

	public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Passes the selected index and page count (for example 0 of 5) with the activity's
			// menu to SlidingViewPagerHelp, then scrolls the strip to the same index.
			SlidingViewPagerHelp.resetSlidingMode(arg0, viewpager.getAdapter()
					.getCount(), homeActivity.menu);
			horizontalSlidingControl.skipTo(arg0);
		}
	}

}
