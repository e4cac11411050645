/*
 * Adds no behaviour of its own: it passes every argument to PicListAdapter, so titled lists get
 * the same large-image loading and detail clicks.
 */
package net.dravator.temp.adapter;

import android.content.Context;

/**
 * 大图加标题的列表（景点等），点击按新闻类型打开详情，与 PicListAdapter 相同。
 */
public class ScenicAdapter extends PicListAdapter {

	public ScenicAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
	}

}
