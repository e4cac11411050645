/*
 * Pager that rotates pages around the Y axis during a swipe when the Tablet effect is set. The
 * adapter registers the object for each position. During onPageScrolled, the pager maps position
 * and position + 1 to child views through the adapter's isViewFromObject and rotates both by the
 * swipe offset.
 */
package net.dravator.temp.view.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带切换效果的 ViewPager。Adapter 在 instantiateItem 里用 setObjectForPosition 登记每页，
 * 滑动时按位置找到左右两页做效果。
 */
public class JazzyViewPager extends ViewPager {
	/** Tablet 效果最大的转角 */
	private static final float TABLET_ANGLE = 30f;

	private TransitionEffect effect;
	private HashMap<Integer, Object> objs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objs.put(position, obj);
	}

	/**
	 * 某位置登记的页面，没有时返回 null
	 */
	public View findViewFromObject(int position) {
		Object obj = objs.get(position);
		if (obj == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// With no effect set, swiping behaves like a plain ViewPager.
		if (effect == TransitionEffect.Tablet) {
			animateTablet(findViewFromObject(position), findViewFromObject(position + 1), offset);
		}
	}

	/**
	 * 左页随滑动向里转，右页从转开的角度转正
	 */
	private void animateTablet(View left, View right, float offset) {
		if (left != null) {
			left.setPivotX(left.getWidth() * 0.5f);
			left.setPivotY(left.getHeight() * 0.5f);
			// Example: at offset 0.5 the left page turns 15 degrees and the right page -15
			// degrees; at offset 0 the right page sits at -30.
			left.setRotationY(TABLET_ANGLE * offset);
		}
		if (right != null) {
			right.setPivotX(right.getWidth() * 0.5f);
			right.setPivotY(right.getHeight() * 0.5f);
			right.setRotationY(-TABLET_ANGLE * (1 - offset));
		}
	}

	public enum TransitionEffect {
		Tablet
	}
}
