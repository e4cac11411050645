/*
 * Gives the pager one full-size ImageView page per entry, held in the adapter's own list, and
 * loads each page's image from its URL through ImageLoaderUtil. Each page is added to the pager
 * when it is created and removed when it is destroyed. Returning POSITION_NONE makes the pager
 * rebuild every page after notifyDataSetChanged, so clear and setData show at once.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 展播幻灯片管理器
 * 
 * @see PagerAdapter
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {
	HashMap<String, Drawable> hashMapDrawable = new HashMap<String, Drawable>();
	private List<Object> alObjects = new ArrayList<Object>();
	Context context;
	LayoutInflater layoutInflater;

	public ViewPagerAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public List<Object> getAlObjects() {
		return alObjects;
	}

	public void clear() {
		alObjects.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Copies elements into its own list, so later changes to alData do not affect the pages. Null
	 * gives an empty list; the pager is told of the change either way.
	 */
	public void setData(List<Object> alData) {
		alObjects.clear();
		if (alData != null) {
			alObjects.addAll(alData);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 取得显示的页数
	 */
	@Override
	public int getCount() {
		return alObjects.size();
	}

	/**
	 * 显示对应页数的View
	 */
	@Override
	public Object instantiateItem(View collection, int position) {
		ImageView imgView = (ImageView)layoutInflater.inflate(R.layout.xinhua_viewpager_item, null);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) collection).addView(imgView);
		// Each entry must be a ShowLinkedModel or this cast throws; a null URL leaves the inflated
		// image as it is.
		ShowLinkedModel advertisement = (ShowLinkedModel)alObjects.get(position);
		if(advertisement.getImgUrl()!=null){
			ImageLoaderUtil.displayBig(imgView, advertisement.getImgUrl());
		}
		return imgView;
	}

	/**
	 * 当一张页面不显示时 就将它销毁掉。 释放内存用。
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View collection, Object view) {
		// instantiateItem returns the page view itself, so comparing identity matches each page to
		// its key.
		return collection == view;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves nothing, so the pager keeps no adapter state across restores.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {
		;
	}

	/**
	 * 返回POSITION_NONE，数据变化时所有页面都会重新创建。
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
