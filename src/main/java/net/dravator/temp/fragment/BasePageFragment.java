/*
 * Builds a paged column screen with a navigation strip above a ViewPager. onCreateView wires the
 * two together, so swiping a page moves the strip and tapping the strip moves the pager.
 * Subclasses call addData once they have column data; it fills both adapters and selects page 0.
 * Every page change also reruns resetMenuSlidingMode, which acts only when the host is
 * HomeActivity.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.help.SlidingViewPagerHelp;
import net.dravator.zssm.adapter.PagerFragmentAdapter;

/**
 * 横滑栏目页的基类：上面是栏目导航条，下面每个栏目一页。
 * 子类取到栏目后调 addData(每页的 Fragment, 栏目数据)，加载时用 proloading 转圈。
 */
public class BasePageFragment extends BaseFragment implements
		HorizontalSlidingControl.onSelectorNavigationListener {

	/** 加载栏目时转圈 */
	protected ProgressBar proloading;
	protected ViewPager viewPager;
	protected PagerFragmentAdapter pagerFragmentAdapter;

	private HorizontalSlidingControl horizontalSlidingControl;
	private NavigationAdapter navigationAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the root of base_page_fragment
		// are not applied against the container.
		View view = inflater.inflate(R.layout.base_page_fragment, null);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) view
				.findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 滑动页卡时导航条跟着走
				horizontalSlidingControl.skipTo(position);
				resetMenuSlidingMode(position);
			}
		});
		// Both adapters start empty here and are filled by addData, so addData must only be called
		// after onCreateView has run.
		navigationAdapter = new NavigationAdapter(getActivity());
		// 页卡是这个 Fragment 的子 Fragment
		pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
		return view;
	}

	/**
	 * 显示栏目：navs 是导航条上的栏目(NewsModel 或 ShowLinkedModel)，fragments 是一一对应的页
	 */
	protected void addData(ArrayList<Fragment> fragments, List<?> navs) {
		navigationAdapter.setNavs(navs);
		horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
		pagerFragmentAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerFragmentAdapter);
		// resetMenuSlidingMode(0) is called directly, so the menu mode matches the first page
		// without waiting for a page-change callback.
		viewPager.setCurrentItem(0);
		resetMenuSlidingMode(0);
	}

	/**
	 * 点导航条上的栏目，切到那一页
	 */
	@Override
	public void selector(Object navigation, int position) {
		// A null navigation item is ignored and the current page stays.
		if (navigation != null) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 在首页里时，按当前页设置左右菜单能否滑出
	 */
	private void resetMenuSlidingMode(int position) {
		// Any other host activity skips menu handling. For example, with 3 pages, position 0
		// allows the left menu, position 2 the right menu, and position 1 neither.
		if (getActivity() instanceof HomeActivity) {
			SlidingViewPagerHelp.resetSlidingMode(position, pagerFragmentAdapter.getCount(),
					((HomeActivity) getActivity()).menu);
		}
	}
}
