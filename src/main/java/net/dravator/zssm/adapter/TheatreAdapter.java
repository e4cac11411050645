/*
 * Binds theatre rows through PowerAdapter: the activity-state label is always hidden, and each
 * row's button gets a listener that opens the theatre detail screen with that row's id and title.
 * Network images go to ImageLoaderUtil.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temple2.activity.TheatreDetailActivity;
import net.dravator.zssm.entity.TheatreEntity;

public class TheatreAdapter extends PowerAdapter<TheatreEntity> {

	public TheatreAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			TheatreEntity theatreEntity = getItem(position);

			switch (itemView.getId()) {
			case R.id.tvActivityState:
				// Hidden on every row with INVISIBLE, so the label still takes its space.
				itemView.setVisibility(View.INVISIBLE);
				break;

			case R.id.ibtnClickActivity:
				// Replaces any listener from an earlier bind, so the button follows the row now
				// shown in this view.
				itemView.setOnClickListener(new ItemClick(theatreEntity));
				break;

			}

		}
	};

	public class ItemClick implements View.OnClickListener {

		TheatreEntity theatreEntity;

		public ItemClick(TheatreEntity theatreEntity) {
			super();
			this.theatreEntity = theatreEntity;
		}

		@Override
		public void onClick(View v) {
			// The id is turned into a String by appending "" and passed along with the title.
			TheatreDetailActivity.threatreDetailLaucher(v.getContext(),
					theatreEntity.getId() + "", theatreEntity.getTitle());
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
