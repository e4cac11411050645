/*
 * Backs a list of image rows. Callers append with setList and empty with clear. getView inflates
 * img_list_item_layout only when no recycled row is given, caches its views in a ViewHolder tag
 * and fills the title and large image from the item at that position. The type parameter does not
 * decide the row type: getView casts every item to ImgModel, so items must be ImgModel instances.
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
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 图集列表：每行一张大图和标题，点击整行回调 IOnItemClickCallBack。条目都是 ImgModel。
 */
public class ImgListAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Only grows by appending. To show a fresh first page, the caller must call clear before
	 * setList.
	 */
	private List<T> alObjects = new ArrayList<T>();

	/**
	 * Must be set before any row is clicked, because the click listener calls it directly.
	 */
	private IOnItemClickCallBack onItemClickCallBack;

	/**
	 * 点击条目回调
	 */
	public interface IOnItemClickCallBack {
		public void onItemclickCallBack(ImgModel imgModel);
	}

	public ImgListAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 追加到列表末尾，isRefresh 为 true 时刷新界面
	 */
	public void setList(List<T> list, boolean isRefresh) {
		if (list != null) {
			alObjects.addAll(list);
		}
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空列表，不刷新界面
	 */
	public void clear() {
		alObjects.clear();
	}

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public T getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.img_list_item_layout,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView) convertView
					.findViewById(R.id.ivImgListImg);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvImgListTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast to ImgModel is where an item of another type would fail.
		final ImgModel imgModel = (ImgModel) getItem(position);
		viewHolder.tvTitle.setText(imgModel.getTitle());
		ImageLoaderUtil.displayBig(viewHolder.ivImg, imgModel.getImgUrl());
		// A new listener is attached on every bind, so a recycled row reports the item it now
		// shows and not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClickCallBack.onItemclickCallBack(imgModel);
			}
		});
		return convertView;
	}

	/**
	 * Kept in the row's tag so findViewById runs only once per inflated row.
	 */
	public static class ViewHolder {
		ImageView ivImg;
		TextView tvTitle;
	}
}
