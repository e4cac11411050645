/*
 * Binds news rows through the base PowerAdapter with two hooks: a view binder that shows the
 * bottom divider only on the last row, and an image callback that hands every network image to
 * ImageLoaderUtil.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zssm.entity.NewsEntity;

public class NewsAdapter extends PowerAdapter<NewsEntity> {

	public NewsAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			if (itemView.getId() == R.id.viewBottomLine) {
				// getCount() - 1 is the last position, so with 5 rows only position 4 shows the
				// line; the others use GONE so the line takes no space.
				if (position == getCount() - 1) {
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
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
}
