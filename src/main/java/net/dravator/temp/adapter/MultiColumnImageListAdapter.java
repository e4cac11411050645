/*
 * Backs the multi-column image wall. addItemLast appends pages and clear empties the list. getView
 * binds the title and a placeholder-backed image for each ImgModel. The view is created only for
 * new cells and reuses the ViewHolder kept in the tag. Each bind attaches an ItemClick holding
 * that row's model, which opens ShootDetailActivity with the album id and title.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.ShootDetailActivity;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 拍客多列图片墙：每格一张图和标题，点击打开图集详情。
 */
public class MultiColumnImageListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Grows only by appending. Reloading from the first page needs clear first, or earlier items
	 * stay in front.
	 */
	private List<ImgModel> alImgModels = new ArrayList<ImgModel>();

	public MultiColumnImageListAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 追加到末尾，isRefresh 为 true 时刷新界面
	 */
	public void addItemLast(List<ImgModel> list, boolean isRefresh) {
		// A null page is skipped, but isRefresh still triggers notifyDataSetChanged.
		if (list != null) {
			alImgModels.addAll(list);
		}
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空列表，不刷新界面
	 */
	public void clear() {
		alImgModels.clear();
	}

	@Override
	public int getCount() {
		return alImgModels.size();
	}

	@Override
	public ImgModel getItem(int position) {
		return alImgModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.multi_column_image_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivImg = (ImageView) convertView
					.findViewById(R.id.ivShootImg);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvShootTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImgModel imgModel = getItem(position);
		viewHolder.tvTitle.setText(imgModel.getTitle());
		// list_default is handed to ImageLoaderUtil along with the URL, so the cell has an image
		// to show instead of a stale one from a recycled row.
		ImageLoaderUtil.display(viewHolder.ivImg, imgModel.getImgUrl(),
				R.drawable.list_default);
		// A new listener per bind keeps a recycled cell tied to its current model.
		convertView.setOnClickListener(new ItemClick(imgModel));
		return convertView;
	}

	public static class ViewHolder {
		ImageView ivImg;
		TextView tvTitle;
	}

	/**
	 * 打开图集详情，带上图集 id 和标题
	 */
	public class ItemClick implements View.OnClickListener {
		/**
		 * Holds the model the row was bound with; onClick reads it when the tap happens.
		 */
		ImgModel imgModel;

		public ItemClick(ImgModel imgModel) {
			this.imgModel = imgModel;
		}

		@Override
		public void onClick(View v) {
			Bundle extras = new Bundle();
			// The id is turned into text by string concatenation, for example id 12 becomes "12",
			// because the extra is read as a String.
			extras.putString("themeId", imgModel.getId() + "");
			extras.putString("title", imgModel.getTitle());
			ShootDetailActivity.launcher(v.getContext(),
					ShootDetailActivity.class, extras);
		}
	}
}
