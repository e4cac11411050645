/*
 * Binds activity rows through PowerAdapter. Each binder call handles one child view, picked out by
 * its id, and reads that row's entity. The subtitle label is hidden when the subtitle is empty,
 * the row button opens the detail screen for the row's news id, and the outer frame gets extra
 * bottom space on the last row. Network images go to ImageLoaderUtil.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temple2.activity.NewsSubjectDetailActivity;
import net.dravator.zssm.entity.SmActivityEntity;

public class NewsSubjectAdapter extends PowerAdapter<SmActivityEntity> {

	public NewsSubjectAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			SmActivityEntity smActivityEntity = getItem(position);

			switch (itemView.getId()) {
			case R.id.tvActivityState:
				String subTitle = smActivityEntity.getNEWS_SUBTITLE();
				if (TextUtils.isEmpty(subTitle)) {
					// INVISIBLE rather than GONE keeps the label's space, so rows with and without
					// a subtitle keep the same layout.
					itemView.setVisibility(View.INVISIBLE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.ibtnClickActivity:
				// A new listener replaces any earlier one on this view, so a reused view always
				// opens the entity of its current row.
				itemView.setOnClickListener(new ItemClick(smActivityEntity));
				break;

			case com.chinainternetthings.activity.R.id.itemFrameLayout:
				// The cast requires the frame's layout params to be FrameLayout params; the margin
				// is in pixels, 20 on the last row and 0 elsewhere, written both ways so the value
				// never depends on what the view held before.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView
						.getLayoutParams();
				if (position == getCount() - 1) {
					layoutParams.bottomMargin = 20;
				} else {
					layoutParams.bottomMargin = 0;
				}
				itemView.setLayoutParams(layoutParams);
				break;
			}

		}
	};

	public class ItemClick implements View.OnClickListener {

		SmActivityEntity smActivityEntity;

		public ItemClick(SmActivityEntity smActivityEntity) {
			super();
			this.smActivityEntity = smActivityEntity;
		}

		@Override
		public void onClick(View v) {
			// Starts the detail screen from the clicked view's context, using the news id captured
			// when the listener was bound.
			NewsSubjectDetailActivity.newsSubjectLauncher(v.getContext(),
					smActivityEntity.getNEWS_ID());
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
