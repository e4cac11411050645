/*
 * Backs a fixed grid of nearby search keys read once from resources in the constructor. There is
 * no add or clear: the count is always the array length. getView sets the key text and shows or
 * hides each cell's right divider from the cell's column.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 周边常用关键字九宫格，关键字来自 R.array.nearby_keys。
 * numColumns 是网格的列数，每行最后一格不显示右边的分隔线。
 */
public class NearbyKeyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] keys;
	/**
	 * Must be positive, because getView takes position + 1 modulo this value and zero would throw
	 * ArithmeticException.
	 */
	private int numColumns;

	public NearbyKeyAdapter(Context context, int numColumns) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		keys = context.getResources().getStringArray(R.array.nearby_keys);
		this.numColumns = numColumns;
	}

	@Override
	public int getCount() {
		return keys.length;
	}

	@Override
	public String getItem(int position) {
		return keys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nearby_key_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvKey = (TextView) convertView
					.findViewById(R.id.tvNearbyKey);
			viewHolder.viewRightLine = convertView
					.findViewById(R.id.viewNearbyKeyLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvKey.setText(keys[position]);
		// 例如 4 列时第 4、8 格不显示右边线
		if ((position + 1) % numColumns == 0) {
			viewHolder.viewRightLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.viewRightLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tvKey;
		View viewRightLine;
	}
}
