/*
 * Binds video rows through PowerAdapter column names, with one hook: every image view the adapter
 * hands to the callback is loaded with ImageLoaderUtil.display.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 视频列表，图片通过 ImageLoaderUtil 加载。
 */
public class VideoAdapter extends PowerAdapter<VideoModel> {

	public VideoAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// No check for an empty path here: whatever path comes back, empty or not, is passed
			// through as is.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

}
