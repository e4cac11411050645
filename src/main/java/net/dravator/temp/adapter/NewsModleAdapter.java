/*
 * Binds news rows through PowerAdapter by column names and adds two per-row hooks. The image
 * callback hides the image view when a row has no image path and loads it through ImageLoaderUtil
 * otherwise. The view binder shows the videoPlay marker only for rows whose module type marks a
 * video.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 新闻列表：没有图片的新闻隐藏图片，视频新闻显示播放标记。
 */
public class NewsModleAdapter extends PowerAdapter<NewsModel> {

	/** 视频新闻的类型 **/
	private static final int VIDEO_MODULE_TYPE = 16;

	public NewsModleAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	/**
	 * A field initializer, so it is assigned before the constructor body runs and is not null when
	 * handed to setViewBinder.
	 */
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				int position) {
			// Called for each bound child view; only the videoPlay view is changed and every other
			// view keeps its default binding.
			if (itemView.getId() == R.id.videoPlay) {
				NewsModel newsModel = getItem(position);
				// For example, a row with module type 16 gets a visible marker, and any other type
				// gets GONE, which also resets recycled rows.
				if (newsModel.getModuleType() == VIDEO_MODULE_TYPE) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// 复用的行也要重新设置显示状态
			if (TextUtils.isEmpty(imagePath)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				// Visibility is restored before loading, because the row may have been hidden
				// while it showed an item without an image.
				ImageLoaderUtil.display(imageView, imagePath);
			}
		}
	};

}
