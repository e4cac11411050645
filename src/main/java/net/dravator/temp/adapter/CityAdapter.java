/*
 * Shows a list of ShowLinkedModel rows, each with a title and an image loaded from its URL. Row
 * views are reused through a ViewHolder kept in the view's tag.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class CityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Object> alObjects;

	/**
	 * Appends to the existing items instead of replacing them, and a null list adds nothing. The
	 * list view redraws only when isRefresh is true, so a caller adding several batches can pass
	 * false until the last one.
	 */
	public void addList(List<? extends Object> alObject, boolean isRefresh) {
		if (alObject != null) {
			alObjects.addAll(alObject);
		}
		if (isRefresh) {
			notifyDataSetChanged();
		}

	}

	/**
	 * Does not notify the list view. The empty state shows only after a later notify, for example
	 * an addList call with isRefresh true.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	public CityAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alObjects = new ArrayList<Object>();
	}

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.homeItemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			viewHolder.homeItemName = (TextView) convertView
					.findViewById(R.id.itemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (alObjects != null && alObjects.size() > 0) {
			// Each item must be a ShowLinkedModel. An item of any other type added through addList
			// throws ClassCastException at this cast.
			ShowLinkedModel info = (ShowLinkedModel) alObjects
					.get(position);

			viewHolder.homeItemName.setText(info.getTitle());
			ImageLoaderUtil.display(viewHolder.homeItemIcon, info.getImgUrl());
		}
		return convertView;
	}

	public static class ViewHolder {
		ImageView homeItemIcon;
		TextView homeItemName;
	}
}
