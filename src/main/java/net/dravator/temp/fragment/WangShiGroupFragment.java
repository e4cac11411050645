/*
 * Loads a fixed site's list of columns and shows it as a tab strip linked to a pager of news
 * lists. onCreateView finds the views and wires the tab and page listeners. initData runs from
 * onActivityCreated, sets up the sliding menu and sends the request. When the columns arrive they
 * fill the navigation adapter, which backs both the tab strip and FragmentAdapter, so tabs and
 * pages follow the same order. Tapping a tab moves the pager, and swiping the pager moves the tab
 * strip and resets the menu's sliding mode.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

/**
 *      中国网事Fragment
 */
public class WangShiGroupFragment extends BaseFragment implements View.OnClickListener,HorizontalSlidingControl.onSelectorNavigationListener{
	
	private WangShiAction wangshiAction;
	ProgressBar proloading=null;
	HorizontalSlidingControl horizontalSlidingControl=null;
	NavigationAdapter navigationAdapter=null;
	private HomeActivity homeActivity;
	ViewPager viewpager=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_group_layout, null);
		proloading=(ProgressBar) view.findViewById(R.id.proloading);
		horizontalSlidingControl=(HorizontalSlidingControl) view.findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewpager = (ViewPager)view.findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageChangeListener());
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		Log.v("DEG","初始化操作");
	}

	
	/**初始化initData**/
	private void initData() {
		navigationAdapter=new NavigationAdapter(getActivity()); 
		// The host activity must be a HomeActivity, or this cast throws. Its menu is switched to a
		// left-side menu that a swipe anywhere on screen can open.
		homeActivity=(HomeActivity)getActivity();
		homeActivity.menu.setMode(SlidingMenu.LEFT);
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		wangshiAction = new WangShiAction(getActivity());
		wangshiAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = wangshiAction.getData();
				if (object != null) {
					List allItem = (ArrayList) object;
					// A null or empty result leaves the pager without an adapter, so no tabs or
					// pages appear.
					if (allItem == null || allItem.size() == 0) {
						return;
					}
					navigationAdapter.setNavs(allItem);
					horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
					// Uses the child fragment manager because the pages are nested inside this
					// fragment.
					viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
					viewpager.setCurrentItem(0);
				}
				}
		});


		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsModilar");
		requestParams.put("siteId","119");
		wangshiAction.setRequestParams(requestParams);
		wangshiAction.execute(true);
	}
	

	@Override
	public void onClick(View v) {
	}
	
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds the page for a column from the navigation item at the same index and passes
			// that item's id as a string.
			NewsModel navigation = (NewsModel)navigationAdapter.getNavs().get(position);
			return new WorldNewsFragment(navigation.getId()+"");
		}

		@Override
		public int getCount() {
			return navigationAdapter.getNavs().size();
		}
	}


	@Override
	public void selector(Object object, int position) {
		// A null selection is ignored; otherwise the tab position is used directly as the pager
		// index.
		if(object!=null){
			viewpager.setCurrentItem(position);
		}
	}
	
	
	public class ViewPageChangeListener implements ViewPager.OnPageChangeListener{
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Passes the page index and the page count so the helper can pick the menu's sliding
			// mode for that position, then keeps the tab strip in step with the pager.
			SlidingViewPagerHelp.resetSlidingMode(position, viewpager.getAdapter().getCount(),homeActivity.menu);
			horizontalSlidingControl.skipTo(position);
			
		}
		
	}


}
