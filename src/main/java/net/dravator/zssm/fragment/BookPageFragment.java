/*
 * Builds a three-tab book page: radio buttons in a title bar and a ViewPager that hosts a news, a
 * hot-list and a comment child fragment, linked by their shared index. A radio tap moves the
 * pager, and every page selection sets the host activity's sliding-menu mode, the activity title
 * and the radio highlight, and asks pages 1 and 2 to load. init must run after the views are
 * found, and onResume and the listeners use the homeActivity that init stores. Each time the
 * fragment resumes, onResume hands the title frame to the activity.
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
import net.dravator.temp.view.UITabViewPager;
import net.dravator.temp.view.UITitleBar;
import net.dravator.zssm.adapter.PagerFragmentAdapter;

/**
 * 图书页
 */
public class BookPageFragment extends BaseFragment
{
	/**
	 * Handed to the host activity in onResume as its title view.
	 */
	private FrameLayout titleBarFrameLayout;
	private UITitleBar uiTitleBar;
	private UITabViewPager viewPager;
	private BookNewsFragment bookNewsFragment;
	private BookCommentFragment bookCommentFragment;
	private BookHotFragment bookHotFragment;
	private PagerFragmentAdapter pagerFragmentAdapter;
	private HomeActivity homeActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.news_page_layout, null);
		titleBarFrameLayout = (FrameLayout) view.findViewById(R.id.titleBarFrameLayout);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		// With a limit of 3 and only three pages, every page stays attached once created, so
		// switching tabs does not destroy and rebuild the children's views.
		viewPager.setOffscreenPageLimit(3);
		uiTitleBar = (UITitleBar) view.findViewById(R.id.titleBar);

		// init uses uiTitleBar and viewPager, so it must come after both are found.
		init();

		return view;
	}

	public void init()
	{
		// A tap on radio i only moves the pager to page i; the page-change listener below then
		// highlights the radio. So a tap and a swipe end in the same state: a tap on the second
		// radio calls setCurrentItem(1), which leads to onPageSelected(1).
		uiTitleBar.setRadioButtonClickListener(new UITitleBar.RadioButtonClickListener()
		{
			@Override
			public void itemClick(int position)
			{
				if (viewPager != null)
				{
					viewPager.setCurrentItem(position);
				}
			}
		});

		// Tabs are added in the same order as the fragments in alArrayList below, because one
		// index selects both a radio and a page.
		ArrayList<RadioEntity> radioEntities = new ArrayList<RadioEntity>();
		RadioEntity radioEntitySm = new RadioEntity();
		radioEntitySm.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntitySm.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntitySm.setItemTxt("新华书讯");
		radioEntitySm.setTextSize(16);
		radioEntities.add(radioEntitySm);

		RadioEntity radioEntityWorld = new RadioEntity();
		radioEntityWorld.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntityWorld.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntityWorld.setItemTxt("畅销榜");
		radioEntityWorld.setTextSize(16);
		radioEntities.add(radioEntityWorld);

		RadioEntity radioEntityVideo = new RadioEntity();
		radioEntityVideo.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntityVideo.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntityVideo.setItemTxt("精彩书评");
		radioEntityVideo.setTextSize(16);
		radioEntities.add(radioEntityVideo);

		uiTitleBar.addRadion(radioEntities);

		// The child fragment manager ties the three pages to this fragment's lifecycle.
		pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
		ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
		bookNewsFragment = new BookNewsFragment();
		alArrayList.add(bookNewsFragment);
		bookHotFragment = new BookHotFragment();
		alArrayList.add(bookHotFragment);
		bookCommentFragment = new BookCommentFragment();
		alArrayList.add(bookCommentFragment);
		pagerFragmentAdapter.setFragments(alArrayList);
		viewPager.setAdapter(pagerFragmentAdapter);
		// Page 0 and page 2 set different menu modes, and page 1 uses TOUCHMODE_NONE. Page 1 and
		// page 2 load their data on first selection.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				switch (position)
				{
				case 0:
					homeActivity.menu.setMode(SlidingMenu.LEFT);
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					homeActivity.setTitle("新华书讯");
					break;
				case 1:
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					bookHotFragment.loadData();
					homeActivity.setTitle("畅销榜");
					break;
				case 2:
					homeActivity.menu.setMode(SlidingMenu.RIGHT);
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					bookCommentFragment.loadData();
					homeActivity.setTitle("精彩书评");
					break;
				default:
					break;
				}
				// Runs for every position, so a swipe also moves the title-bar highlight.
				uiTitleBar.selectItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});

		// The listeners read homeActivity when they fire, not when they are created, so setting it
		// at the end of init works as long as no page change comes first. The next two calls set
		// the menu for page 0, the page shown first.
		homeActivity = (HomeActivity) getActivity();
		homeActivity.menu.setMode(SlidingMenu.LEFT);
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// When the bar is shown, the listener takes the title from the pager's current page (page
		// 2 gives 精彩书评). When the bar is hidden, it resets the activity title.
		homeActivity.setTitleView(titleBarFrameLayout, new TitleBarAnimView.TitleBarAnimListener()
		{
			@Override
			public void show(boolean showTitleBar)
			{
				if (showTitleBar)
				{
					switch (viewPager.getCurrentItem())
					{
					case 0:
						homeActivity.setTitle("新华书讯");
						break;
					case 1:
						homeActivity.setTitle("畅销榜");
						break;
					case 2:
						homeActivity.setTitle("精彩书评");
						break;
					default:
						break;
					}
				} else
				{
					homeActivity.resetTitle();
				}
			}
		});

	}

	/**
	 * Passes the current page index and the number of page views the pager holds as children to
	 * the helper, along with the activity menu. Does nothing before the view exists.
	 */
	public void resetMenuSldingMode()
	{
		if (viewPager != null)
		{
			SlidingViewPagerHelp.resetSlidingMode(viewPager.getCurrentItem(), viewPager.getChildCount(),
					homeActivity.menu);
		}
	}

	/**
	 * Requires onCreateView to have run first; before that, viewPager is null.
	 */
	public int currentPage()
	{
		return viewPager.getCurrentItem();
	}
}
