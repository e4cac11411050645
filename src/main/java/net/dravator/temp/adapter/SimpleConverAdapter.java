/*
 * Binds list rows through PowerAdapter, with titles filled by column name. The view binder
 * attaches an ItemClick to the clickable view of each row. A click passes the row's
 * ShowLinkedModel to TemplateTypes.skipToTemplate with ACTIVITYLAUCH as the launch mode.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

/**
 * 简便模板的列表：只显示标题，点击打开条目的模板。
 */
public class SimpleConverAdapter extends PowerAdapter<ShowLinkedModel> {

	public SimpleConverAdapter(Context context, int res, int[] resId,
			Class<?> cla, String[] colName) {
		super(context, res, resId, cla, colName);
		this.setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				int position) {
			switch (itemView.getId()) {
			case R.id.ibtnClickActivity:
				// A new listener per bind keeps a recycled row tied to the item it now shows.
				itemView.setOnClickListener(new ItemClick(getItem(position)));
				break;
			}
		}
	};

	public class ItemClick implements View.OnClickListener {
		/**
		 * The model captured when the row was bound, read only when the row is clicked.
		 */
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			TemplateTypes.skipToTemplate(v.getContext(), showModel,
					TemplateTypes.ACTIVITYLAUCH);
		}
	}

}
