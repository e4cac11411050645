/*
 * Shows opinion rows through PowerAdapter column binding, adding only clearList, which empties the
 * data and refreshes the view when asked.
 */
package net.dravator.temp.adapter;

import android.content.Context;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.OpinionModel;

/**
 * 问政列表，按列名绑定问题标题。
 */
public class OpinionModleAdapter extends PowerAdapter<OpinionModel> {

	public OpinionModleAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
	}

	/**
	 * 清空列表，isRefresh 为 true 时立即刷新界面
	 */
	public void clearList(boolean isRefresh) {
		clear();
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

}
