/*
 * Maps the pager's current page to a SlidingMenu mode, so the edge pages can open a side menu and
 * the middle pages leave horizontal swipes to the pager.
 */
package net.dravator.temp.help;

import com.ab.view.slidingmenu.SlidingMenu;

/**
 * 页卡和左右菜单的滑动冲突：第一页可以滑出左菜单，最后一页可以滑出右菜单，中间页只滑页卡。
 */
public class SlidingViewPagerHelp {

	/**
	 * @param position 当前页
	 * @param count 总页数
	 */
	public static void resetSlidingMode(int position, int count, SlidingMenu menu) {
		// A count of 0 or 1 allows both menus. The middle-page branch only turns off touch opening
		// and leaves the previous mode unchanged.
		if (count <= 1) {
			// 只有一页，左右菜单都能滑出
			menu.setMode(SlidingMenu.LEFT_RIGHT);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else if (position == 0) {
			// 左菜单，全屏可滑
			menu.setMode(SlidingMenu.LEFT);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else if (position == count - 1) {
			// 右菜单
			menu.setMode(SlidingMenu.RIGHT);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			// 不能滑出菜单
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}
}
