/*
 * Adapts a row of indicator dots: getCount returns whatever setCountSize last set, and each row is
 * an inflated ImageView that shows the selected drawable when its index equals the value given to
 * setVisiable, and the normal drawable otherwise.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 切换点图片设置管理
 * 
 * 
 */
public class ViewFlipperPointAdapter extends BaseAdapter {
	private Context mContext;
	private int visiable = 0;
	private int countSize;

	public ViewFlipperPointAdapter(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return countSize;
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup vg) {
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in its tag, so each call only resets the drawable; a
		// new visiable value shows after the rows are redrawn.
		if (v == null) {
			ImageView imageView = (ImageView) ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.xinhua_ejj_item, null);
			v = imageView;
			holder = new ViewHolder();
			holder.ivPointPic = imageView;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		if (visiable == index) {
			holder.ivPointPic
					.setImageResource(R.drawable.adv_calendar_selected);
		} else {
			holder.ivPointPic.setImageResource(R.drawable.adv_calendar_normal);
		}

		return v;
	}

	public void setVisiable(int visiable) {
		this.visiable = visiable;
	}

	static class ViewHolder {
		ImageView ivPointPic = null;
	}

	public void setCountSize(int countSize) {
		this.countSize = countSize;
	}

}
