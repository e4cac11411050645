/*
 * Binds activity rows through PowerAdapter, one child view per binder call, told apart by id. The
 * bottom divider shows only on the last row, the subtitle label is hidden when the row has no
 * subtitle, and each row's button gets a listener holding that row's entity. Network images are
 * passed to ImageLoaderUtil.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zssm.entity.SmActivityEntity;

public class SmActivityAdapter extends PowerAdapter<SmActivityEntity> {

	public SmActivityAdapter(Context context, int resource, int[] resId,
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
			case R.id.viewBottomLine:
				// With getCount() of 3, only position 2 shows the divider; the others use GONE so
				// it takes no space.
				if (position == getCount() - 1) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
				break;
				
			case R.id.tvActivityState:
				String subTitle = smActivityEntity.getNEWS_SUBTITLE();
				if (TextUtils.isEmpty(subTitle)) {
					// INVISIBLE keeps the label's space, so rows with and without a subtitle line
					// up.
					itemView.setVisibility(View.INVISIBLE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.ibtnClickActivity:
				// Replaces any listener from an earlier bind of this view, tying the button to the
				// current row's entity.
				itemView.setOnClickListener(new ItemClick(smActivityEntity));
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
