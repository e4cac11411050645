/*
 * Acts as a PowerAdapter for DtItemEntity rows. Its view binder gives the llDtItemLayout view of
 * row 0 a highlight background and clears it on every other row. The constructor passes its
 * arguments straight to PowerAdapter, then installs the binder.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.view.View;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.activity.R;

import net.dravator.zssm.entity.DtItemEntity;

public class DtAdapter extends PowerAdapter<DtItemEntity> {

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			if (itemView.getId() == R.id.llDtItemLayout) {
				if (position == 0) {
					itemView.setBackgroundResource(net.dravator.ejiaojiang.activity.R.drawable.progrom_item_bg);
				} else {
					// Resource 0 removes the background, so a recycled view from row 0 does not
					// keep the highlight.
					itemView.setBackgroundResource(0);
				}
			}
		}
	};

	public DtAdapter(Context c, int resource, int[] to, Class<?> cla,
			String[] key) {
		super(c, resource, to, cla, key);
		setViewBinder(viewBinder);

	}

}
