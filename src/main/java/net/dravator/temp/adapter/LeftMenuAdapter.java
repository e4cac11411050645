/*
 * Backs the left grid menu. addList appends items and clear empties them, and neither refreshes
 * the view. getView inflates left_menu_item_layout only for new cells, reuses the ViewHolder kept
 * in the tag, and fills the name and icon from the item at that position.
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

/**
 * 左侧九宫格菜单：每格是栏目图标和名称，条目都是 ShowLinkedModel。
 */
public class LeftMenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Declared as Object so addList accepts any list. getView still casts every element to
	 * ShowLinkedModel, so only that type may be added.
	 */
	private List<Object> alObjects = new ArrayList<Object>();

	public LeftMenuAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 追加菜单项，不刷新界面，调用方随后 notifyDataSetChanged
	 */
	public void addList(List<?> alObject) {
		// A null list is ignored, so a failed request leaves the current menu unchanged.
		if (alObject != null) {
			alObjects.addAll(alObject);
		}
	}

	/**
	 * 清空菜单项，不刷新界面
	 */
	public void clear() {
		alObjects.clear();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across clear and addList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.left_menu_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.itemIcon = (ImageView) convertView
					.findViewById(R.id.itemIcon);
			viewHolder.itemName = (TextView) convertView
					.findViewById(R.id.itemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the backing list directly; an element of another type fails here with
		// ClassCastException.
		ShowLinkedModel info = (ShowLinkedModel) alObjects.get(position);
		viewHolder.itemName.setText(info.getTitle());
		ImageLoaderUtil.display(viewHolder.itemIcon, info.getImgUrl());
		return convertView;
	}

	public static class ViewHolder {
		ImageView itemIcon;
		TextView itemName;
	}
}
