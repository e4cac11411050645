/*
 * Binds ShowLinkedModel rows through the PowerAdapter base class. Row images are loaded by
 * ImageLoaderUtil through a callback, and the ibtnClickActivity button in each row opens that
 * row's template through TemplateTypes.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

public class ConverAdapter extends PowerAdapter<ShowLinkedModel> {

	public ConverAdapter(Context context, int res, int[] resId, Class<?> cla,
			String[] colName) {
		super(context, res, resId, cla, colName);
		// The field initializers below run as soon as super returns, so viewBinder and the image
		// callback already exist when they are registered here.
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);

	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				int position) {
			// Only the view with id ibtnClickActivity gets a click handler; other bound views are
			// left as the base class set them.
			switch (itemView.getId()) {
			case R.id.ibtnClickActivity:
				ShowLinkedModel showLinkedModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(
						showLinkedModel));
				break;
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

	public class ItemClick implements View.OnClickListener {
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			// Opens the template of the model captured when the row was bound, as an activity.
			TemplateTypes.skipToTemplate(v.getContext(), showModel,
					TemplateTypes.ACTIVITYLAUCH);
		}

	}

}
