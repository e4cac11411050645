/*
 * Pager adapter that serves fragments by index from a list the caller supplies.
 */
package net.dravator.zssm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment，页面都留在 FragmentManager 里。
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 保存调用方的列表（不复制），之后往列表里加的页面在下次刷新时显示
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only the first time a position is shown; after that it
		// reuses the fragment already held by the FragmentManager.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
