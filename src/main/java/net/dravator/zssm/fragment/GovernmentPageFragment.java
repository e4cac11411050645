/*
 * Shows two tabbed pages of lists in a ViewPager and keeps the title-bar radio buttons, the host
 * activity's title and its sliding menu in step with the selected page. onCreateView inflates the
 * layout, finds the pager and title bar, and then calls init. init wires everything together: a
 * radio click moves the pager, and a page selection updates the menu mode, the title and the radio
 * highlight, then calls that page's loadData. The two child pages are both GovernmentFragment
 * instances and differ only in the path string passed to them. init relies on the views found in
 * onCreateView and on the host being a HomeActivity.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.SlidingViewPagerHelp;
import net.dravator.temp.view.RadioEntity;
import net.dravator.temp.view.TitleBarAnimView;
import net.dravator.temp.view.UITitleBar;
import net.dravator.zssm.adapter.PagerFragmentAdapter;

public class GovernmentPageFragment extends BaseFragment {
	private ViewPager viewPager;
	private UITitleBar uiTitleBar;
	private PagerFragmentAdapter pagerFragmentAdapter;
	private HomeActivity homeActivity;
	private View titleBarFrameLayout;
	private GovernmentFragment governmentFragment;
	private GovernmentFragment publicityFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_tab_page_layout, null);
		titleBarFrameLayout = (FrameLayout) view
				.findViewById(R.id.titleBarFrameLayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// The limit of 3 is larger than the two pages, so both child fragments stay attached once
		// they are created.
		viewPager.setOffscreenPageLimit(3);
		uiTitleBar = (UITitleBar) view.findViewById(R.id.titleBar);
		// init needs the fields assigned just above, so it must run after them; getActivity() is
		// already non-null during onCreateView.
		init();

		return view;
	}

	public void init() {
		uiTitleBar.setRadioButtonClickListener(new UITitleBar.RadioButtonClickListener() {

			@Override
			public void itemClick(int position) {
				// The null check guards a click that arrives while viewPager is unset.
				if (viewPager != null) {
					viewPager.setCurrentItem(position);
				}
			}
		});
		// itemClick passes its position straight to setCurrentItem, so the order of these radio
		// entries must match the order of the fragments added below.
		ArrayList<RadioEntity> radioEntities = new ArrayList<RadioEntity>();
		RadioEntity radioEntity = new RadioEntity();
		radioEntity.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntity.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntity.setItemTxt("公告公示");
		radioEntity.setTextSize(16);
		radioEntities.add(radioEntity);
		RadioEntity radioEntityWorld = new RadioEntity();
		radioEntityWorld.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntityWorld.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntityWorld.setItemTxt("政府公开");
		radioEntityWorld.setTextSize(16);
		radioEntities.add(radioEntityWorld);
		uiTitleBar.addRadion(radioEntities);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		homeActivity = (HomeActivity) getActivity();
		homeActivity.setTitleView(titleBarFrameLayout,
				new TitleBarAnimView.TitleBarAnimListener() {

					@Override
					public void show(boolean showTitleBar) {
						// The title is chosen from the current page index; for example, when page
						// 1 is showing, the second tab's text becomes the activity title, and any
						// other index leaves the title unchanged.
						if (showTitleBar) {
							switch (viewPager.getCurrentItem()) {
							case 0:
								homeActivity.setTitle("公告公示");
								break;
							case 1:
								homeActivity.setTitle("政府公开");
								break;
							default:
								break;
							}
						} else {
							homeActivity.resetTitle();
						}
					}
				});
		pagerFragmentAdapter = new PagerFragmentAdapter(
				getChildFragmentManager());
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Page order matches the tabs: 0 公告公示, 1 政府公开.
		publicityFragment = new GovernmentFragment("government/getnoticelist");
		fragments.add(publicityFragment);
		governmentFragment = new GovernmentFragment("government/getopenlist");
		fragments.add(governmentFragment);
		pagerFragmentAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerFragmentAdapter);
		// Each selection switches the menu mode, triggers the selected page's loadData and updates
		// the title; the starting page gets no such callback, so its menu state is set after this
		// block.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				switch (index) {
				case 0:
					// Page 0 sets menu mode LEFT and page 1 sets RIGHT, with the same touch mode for
					// both, so the sliding menu follows the tab position.
					homeActivity.menu.setMode(SlidingMenu.LEFT);
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					publicityFragment.loadData();
					homeActivity.setTitle("公告公示");
					break;
				case 1:
					homeActivity.menu.setMode(SlidingMenu.RIGHT);
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					governmentFragment.loadData();
					homeActivity.setTitle("政府公开");
					break;

				default:
					break;
				}
				// selectItem runs for every index, including the default branch, so the radio
				// highlight follows a swipe as well as a click.
				uiTitleBar.selectItem(index);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The initial menu state matches page 0, because ViewPager fires no page-selected callback
		// for the page it first shows.
		homeActivity.menu.setMode(SlidingMenu.LEFT);
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	/**
	 * Recomputes the menu mode from the current page. It does nothing before onCreateView has set
	 * viewPager, and homeActivity is assigned in init during that same call.
	 */
	public void resetMenuSldingMode() {
		if (viewPager != null) {
			SlidingViewPagerHelp.resetSlidingMode(
					viewPager.getCurrentItem(), viewPager.getChildCount(),
					homeActivity.menu);
		}
	}
}
