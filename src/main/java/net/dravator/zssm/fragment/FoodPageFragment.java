/*
 * Builds a three-tab food page: title-bar radio buttons and a ViewPager holding three FoodFragment
 * instances, each given its own action path and title. A radio tap moves the pager, and a page
 * selection sets the host activity's sliding-menu mode, asks that page to load, sets the title and
 * highlights the radio. Unlike the book page, the title frame is handed to the activity in init,
 * each time the view is built, rather than on resume. The tab order, the fragment order and the
 * switch cases share the same index.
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

public class FoodPageFragment extends BaseFragment
{
	private View titleBarFrameLayout;
	private UITitleBar uiTitleBar;
	private ViewPager viewPager;
	private FoodFragment foodFragment;
	private FoodFragment telFragment;
	private FoodFragment stayFragment;
	private PagerFragmentAdapter pagerFragmentAdapter;
	private HomeActivity homeActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.news_tab_page_layout, null);
		titleBarFrameLayout = (FrameLayout) view.findViewById(R.id.titleBarFrameLayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// With three pages, a limit of 3 keeps all of them attached after creation.
		viewPager.setOffscreenPageLimit(3);
		uiTitleBar = (UITitleBar) view.findViewById(R.id.titleBar);

		init();

		return view;
	}

	public void init()
	{
		// Tapping radio i only moves the pager; onPageSelected then updates the radio highlight.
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

		// The order here must match the order of fragments added below.
		ArrayList<RadioEntity> radioEntities = new ArrayList<RadioEntity>();
		RadioEntity radioEntitySm = new RadioEntity();
		radioEntitySm.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntitySm.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntitySm.setItemTxt("餐饮美食");
		radioEntitySm.setTextSize(16);
		radioEntities.add(radioEntitySm);

		RadioEntity radioEntityWorld = new RadioEntity();
		radioEntityWorld.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntityWorld.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntityWorld.setItemTxt("外卖电话");
		radioEntityWorld.setTextSize(16);
		radioEntities.add(radioEntityWorld);

		RadioEntity radioEntityVideo = new RadioEntity();
		radioEntityVideo.setDefaultbg(R.drawable.title_bar_bg_defalut);
		radioEntityVideo.setSelectbg(R.drawable.title_bar_bg_select);
		radioEntityVideo.setItemTxt("酒店住宿");
		radioEntityVideo.setTextSize(16);
		radioEntities.add(radioEntityVideo);

		uiTitleBar.addRadion(radioEntities);

		// homeActivity is needed right away for setTitleView, so it is set before the title-bar
		// registration.
		homeActivity = (HomeActivity) getActivity();
		// When shown, the title follows the current page (1 gives 外卖电话); when hidden, the activity
		// title is reset.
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
						homeActivity.setTitle("餐饮美食");
						break;
					case 1:
						homeActivity.setTitle("外卖电话");
						break;
					case 2:
						homeActivity.setTitle("酒店住宿");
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

		// The child fragment manager ties the three pages to this fragment's lifecycle.
		pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
		ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
		// Each page gets its own action path, which its onLoadData sends, and a title that matches
		// its tab.
		foodFragment = new FoodFragment("food/getfoodlist", "餐饮美食");
		alArrayList.add(foodFragment);
		telFragment = new FoodFragment("food/gettakeoutlist", "外卖电话");
		alArrayList.add(telFragment);
		stayFragment = new FoodFragment("food/gethotellist", "酒店住宿");
		alArrayList.add(stayFragment);
		pagerFragmentAdapter.setFragments(alArrayList);
		viewPager.setAdapter(pagerFragmentAdapter);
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
					// Page 0 also calls loadData here. Because loadData only fetches while the
					// list is empty, returning to a filled page does not fetch again.
					foodFragment.loadData();
					homeActivity.setTitle("餐饮美食");
					break;
				case 1:
					// On the middle page, menu swipes are turned off and the mode is left as it
					// was.
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					telFragment.loadData();
					homeActivity.setTitle("外卖电话");
					break;
				case 2:
					homeActivity.menu.setMode(SlidingMenu.RIGHT);
					homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					stayFragment.loadData();
					homeActivity.setTitle("酒店住宿");
					break;
				default:
					break;
				}
				// Runs for every position, so swipes keep the radio highlight in step.
				uiTitleBar.selectItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});

		// Starts with the menu set for page 0, the first page shown.
		homeActivity.menu.setMode(SlidingMenu.LEFT);
		homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	/**
	 * Hands the current page index and the pager's attached child count to the helper along with
	 * the activity menu; does nothing before the view exists.
	 */
	public void resetMenuSldingMode()
	{
		if (viewPager != null)
		{
			SlidingViewPagerHelp.resetSlidingMode(viewPager.getCurrentItem(), viewPager.getChildCount(),
					homeActivity.menu);
		}
	}
}
