/*
 * Shows a swipeable guide of three full-screen images, each with its own caption, and leads to the
 * home screen from the last one. Swiping calls showPage, which sets the caption and shows the
 * start button only on the last page. The pager adapter creates one ImageView per page and gives
 * each one the activity as its click listener. onClick sends both the button and taps on the last
 * image to toHome, which opens the home screen and finishes this activity.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 新手导航：第一次运行时显示几页引导图，最后一页点"立即体验"或点图片进入首页。
 * 只显示一次由 StartPageActivity 记录。
 */
public class NoviceGuideActivity extends BaseActivity implements View.OnClickListener {

	/** 引导图 **/
	private int[] guideImgs = { R.drawable.novice_guide_1,
			R.drawable.novice_guide_2, R.drawable.novice_guide_3 };
	/** 每页的说明文字 **/
	private int[] guideTxts = { R.string.novice_guide_txt_1,
			R.string.novice_guide_txt_2, R.string.novice_guide_txt_3 };

	private ViewPager guideViewPager;
	private TextView tvGuideTxt;
	private Button btnStartHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novice_guide_activity);
		initWidget();
	}

	public void initWidget() {
		tvGuideTxt = (TextView) findViewById(R.id.tvGuideTxt);
		btnStartHome = (Button) findViewById(R.id.btnStartHome);
		btnStartHome.setOnClickListener(this);
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		guideViewPager.setAdapter(new GuideAdapter());
		guideViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// Page 0's caption and button state are set directly rather than left to a page change.
		showPage(0);
	}

	/**
	 * 显示这一页的说明，最后一页才显示进入按钮
	 */
	public void showPage(int position) {
		// guideTxts is indexed by pager position, so it needs at least as many entries as
		// guideImgs, which sets the page count.
		tvGuideTxt.setText(guideTxts[position]);
		if (position == guideImgs.length - 1) {
			btnStartHome.setVisibility(View.VISIBLE);
		} else {
			btnStartHome.setVisibility(View.GONE);
		}
	}

	/**
	 * 进入首页并关闭引导
	 */
	public void toHome() {
		HomeActivity.launcher(this);
		// The guide finishes after launching home, so it is not left behind the home screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStartHome:
			toHome();
			break;
		// default catches the page images, since each ImageView uses this activity as its click
		// listener; taps on earlier pages do nothing.
		default:
			// 点最后一页的图片也进入首页
			if (guideViewPager.getCurrentItem() == guideImgs.length - 1) {
				toHome();
			}
			break;
		}
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImgs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its own key: instantiateItem returns the ImageView it added, so
			// matching is by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView ivGuide = new ImageView(NoviceGuideActivity.this);
			ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
			ivGuide.setImageResource(guideImgs[position]);
			ivGuide.setOnClickListener(NoviceGuideActivity.this);
			container.addView(ivGuide, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return ivGuide;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, which keeps the container in step
			// with the pages the pager holds.
			container.removeView((View) object);
		}
	}
}
