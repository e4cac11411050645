/*
 * Binds subject image rows through PowerAdapter; its only binder case gives each row's button a
 * listener that opens the subject photo browser for that row's image model. Images load through
 * ImageLoaderUtil.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;

public class SubjectAdapter extends PowerAdapter<ImgModel> {

	public SubjectAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			switch (itemView.getId()) {
			case R.id.ibtnLvyou:
				// The item is read only in this case, so binds of other child views skip the
				// lookup.
				ImgModel imgModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(imgModel));
				break;
			}

		}
	};

	public class ItemClick implements View.OnClickListener {

		ImgModel imgModel;

		public ItemClick(ImgModel imgModel) {
			super();
			this.imgModel = imgModel;
		}

		@Override
		public void onClick(View v) {
			Bundle extras = new Bundle();
			// Appending "" turns the id into a String, so the browser receives themeId as a String
			// extra, e.g. id 12 becomes "12".
			extras.putString("themeId",imgModel.getId() + "");
			extras.putString("title", imgModel.getTitle());
			// The title travels as a second String extra, and the browser class is passed
			// explicitly as the launch target.
			SubjectPhotoBrowserActivity.launcher(v.getContext(),
					SubjectPhotoBrowserActivity.class, extras);
		}

	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

}
