/*
 * Binds bill rows so that the first row shows a sun icon and the first evening row shows a night
 * icon and a divider line. Each binder call handles one child view, picked out by its id. The
 * evening row is kept in two fields that persist across binds: once a row qualifies, isNight stays
 * true and nightIndex keeps that position for the adapter's lifetime.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.common.SimpleDate;
import net.dravator.zssm.entity.BillItemEntity;

public class MovieProgramAdapter extends PowerAdapter<BillItemEntity> {

	/**
	 * The default 0 is the first row, which the checks below treat as the sun row, so no night
	 * icon or divider shows until a later row qualifies.
	 */
	private int nightIndex = 0;
	private boolean isNight = false;

	public MovieProgramAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			BillItemEntity billItemEntity = getItem(position);
			String time = billItemEntity.getTime();

			if (itemView.getId() == R.id.ivMovieDayIcon) {

				if (!isNight) {
					// Checked only until a match is found: the first bound row for which
					// timeCompare("18:00", time) returns false fixes nightIndex.
					if (!SimpleDate.timeCompare("18:00", time)) {
						nightIndex = position;
						isNight = true;
					}
				}

				ImageView imgView = (ImageView) itemView;
				if (position == 0) {
					imgView.setImageResource(R.drawable.sun_icon);
					imgView.setVisibility(View.VISIBLE);
				} else if (position == nightIndex) {
					imgView.setImageResource(R.drawable.night_icon);
					imgView.setVisibility(View.VISIBLE);
				} else {
					imgView.setVisibility(View.INVISIBLE);
				}
			} else if (itemView.getId() == R.id.viewLine) {
				if (position != 0 && position == nightIndex) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}

			}

		}

	};

}
