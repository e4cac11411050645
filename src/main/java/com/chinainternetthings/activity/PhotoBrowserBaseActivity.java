/*
 * Shows a list of image models one per ViewPager page, with top and bottom bars supplied by a
 * subclass. onCreate binds the layout, forwards page-change events to the abstract hooks and then
 * calls oninIt, where the subclass adds its bars and later calls setAdapter. The adapter builds
 * each page on demand, records it in pages by position and asks loadImageBitmap to fill it. The
 * subclass reports a finished load through showImage, and destroyItem hands the removed page's url
 * to recycleBitmap. The pages map is shared by the adapter and showImage and holds only the pages
 * the pager currently keeps alive.
 */
package com.chinainternetthings.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.view.UIAlertView;

/**
 * 全屏看图的基类：一页一张图，左右滑动翻页。
 * 子类在 oninIt 里加顶部(addViewheadview)、底部(addViewfootview)，取到图片后 setAdapter；
 * 每页的图由子类 loadImageBitmap 加载，加载好后调 showImage。
 * setHasAnimTitle(true) 时点图片收起/显示顶部和底部。
 */
public abstract class PhotoBrowserBaseActivity extends Activity {

	/**
	 * Bound in onCreate before oninIt runs, so subclasses can use it from oninIt onward.
	 */
	protected ViewPager pictureBrowseViewPager;
	/** 底部，放图片序号和 addViewfootview 的控件 */
	protected LinearLayout llBottomLayout;
	/** 底部的图片序号 */
	protected LinearLayout llbottominfo;
	protected UIAlertView alertView;

	private RelativeLayout rlPhotoBrowserRoot;
	private LinearLayout llTopLayout;
	private TextView tvBrowserNum;

	/**
	 * When false, taps on a page do nothing; only setHasAnimTitle changes it.
	 */
	private boolean hasAnimTitle = false;
	/**
	 * toggleTitle flips this before animating, so it always holds the state the bars are moving
	 * to.
	 */
	private boolean titleShown = true;

	/**
	 * Starts empty so showNum and getCount work before setAdapter; setAdapter replaces it with the
	 * caller's list itself, not a copy.
	 */
	private List<ShootDetailImgModel> imgList = new ArrayList<ShootDetailImgModel>();
	/** 已经生成的页 */
	private SparseArray<PageHolder> pages = new SparseArray<PageHolder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_browser_base_layout);
		rlPhotoBrowserRoot = (RelativeLayout) findViewById(R.id.rlPhotoBrowserRoot);
		pictureBrowseViewPager = (ViewPager) findViewById(R.id.pictureBrowseViewPager);
		llTopLayout = (LinearLayout) findViewById(R.id.llTopLayout);
		llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		llbottominfo = (LinearLayout) findViewById(R.id.llbottominfo);
		tvBrowserNum = (TextView) findViewById(R.id.tvBrowserNum);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		pictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The counter is updated before the subclass hook runs, so the hook sees the new
				// number already shown.
				showNum(position);
				PhotoBrowserBaseActivity.this.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
			}
		});
		// Runs last so the subclass finds every view bound above and the page listener already in
		// place.
		oninIt();
	}

	/** 初始化：加顶部、底部，加载图片 */
	protected abstract void oninIt();

	/** 把 url 的图片加载到 imageView，加载好后调 showImage */
	protected abstract void loadImageBitmap(String url, ImageView imageView);

	/** 这一页移出了，可以释放 url 的图片 */
	protected abstract void recycleBitmap(String url);

	protected abstract void onPageScrollStateChanged(int state);

	protected abstract void onPageSelected(int position);

	protected abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	/** 顶部(标题、返回) */
	protected void addViewheadview(View view) {
		// Each call appends below earlier header views; this top bar is what toggleTitle slides
		// out of sight.
		llTopLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 底部(下载、分享等)，在图片序号下面 */
	protected void addViewfootview(View view) {
		llBottomLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 盖在图片上的控件(提示、空图等)，在 alertView 下面 */
	protected void addContentExternalView(View view) {
		// Inserting at alertView's current index puts the new view just beneath it in drawing
		// order, so alerts stay on top of anything added here.
		rlPhotoBrowserRoot.addView(view, rlPhotoBrowserRoot.indexOfChild(alertView));
	}

	/** 点图片时收起/显示顶部和底部 */
	protected void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}

	/** 显示这些图片，从第一张开始 */
	protected void setAdapter(List<ShootDetailImgModel> list) {
		imgList = list;
		// Holders from the previous adapter point at pages that are being discarded, so they are
		// dropped before the new adapter starts building pages.
		pages.clear();
		pictureBrowseViewPager.setAdapter(new ImagePagerAdapter());
		// Shows the counter for the first page at once, e.g. "1/4" for four images, without
		// waiting for a swipe.
		showNum(pictureBrowseViewPager.getCurrentItem());
	}

	/**
	 * 图片已加载(imagePath 是本地文件)：已经显示出图的页收起转圈
	 */
	protected void showImage(String imagePath) {
		// Checks each live page's ImageView. Any page that already has a drawable loses its
		// spinner; the others keep spinning until a later call.
		for (int i = 0; i < pages.size(); i++) {
			PageHolder holder = pages.valueAt(i);
			if (holder.imageView.getDrawable() != null) {
				holder.progressBar.setVisibility(View.GONE);
			}
		}
	}

	/** 底部序号，如第 3 张共 5 张显示 "3/5"，只有一张时不显示 */
	private void showNum(int position) {
		int size = imgList.size();
		// Zero or one image hides the counter. Otherwise, for example, position 0 of 4 images
		// shows "1/4".
		if (size <= 1) {
			tvBrowserNum.setVisibility(View.GONE);
		} else {
			tvBrowserNum.setVisibility(View.VISIBLE);
			tvBrowserNum.setText((position + 1) + "/" + size);
		}
	}

	/** 收起或显示顶部和底部 */
	private void toggleTitle() {
		titleShown = !titleShown;
		// Moves each bar by its own measured height. For example, a 120px top bar goes to -120,
		// which is above the screen; the bottom bar moves down by its height, and 0 brings both
		// back.
		llTopLayout.animate().translationY(titleShown ? 0 : -llTopLayout.getHeight())
				.setDuration(300);
		llBottomLayout.animate().translationY(titleShown ? 0 : llBottomLayout.getHeight())
				.setDuration(300);
	}

	/**
	 * Holds the views of one live page and the url it loaded, so showImage and destroyItem can
	 * reach them by position.
	 */
	private static class PageHolder {
		String url;
		ImageView imageView;
		ProgressBar progressBar;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a FrameLayout with the image filling it and a centred spinner on top;
			// the spinner stays until showImage finds a drawable.
			FrameLayout page = new FrameLayout(PhotoBrowserBaseActivity.this);
			PageHolder holder = new PageHolder();
			holder.url = imgList.get(position).getImgUrl();
			holder.imageView = new ImageView(PhotoBrowserBaseActivity.this);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.addView(holder.imageView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.progressBar = new ProgressBar(PhotoBrowserBaseActivity.this);
			page.addView(holder.progressBar, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			// A tap anywhere on the page toggles the bars, but only after setHasAnimTitle(true).
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasAnimTitle) {
						toggleTitle();
					}
				}
			});
			container.addView(page);
			// 先记下这一页，图片在缓存里时 showImage 会马上被调用
			pages.put(position, holder);
			loadImageBitmap(holder.url, holder.imageView);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// The holder is read before removal so its url can be passed on. A missing holder, for
			// instance after setAdapter cleared pages, skips recycling.
			PageHolder holder = pages.get(position);
			pages.remove(position);
			if (holder != null) {
				recycleBitmap(holder.url);
			}
		}
	}
}
