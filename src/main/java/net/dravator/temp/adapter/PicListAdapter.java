/*
 * Binds image rows through PowerAdapter: every image is loaded with ImageLoaderUtil.displayBig,
 * and the clickable views get an ItemClick for their row. A click passes the row's NewsModel to
 * TemplateTypes.skipToDetail, which picks the detail screen.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 大图列表（无标题）：整行是一张图，点击按新闻类型打开详情。ScenicAdapter 的带标题列表也用它。
 */
public class PicListAdapter extends PowerAdapter<NewsModel> {

	public PicListAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	/**
	 * A field initializer, ready before the constructor passes it to setViewBinder.
	 */
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				int position) {
			switch (itemView.getId()) {
			// The two ids cover the plain picture layout and the titled travel layout, so both
			// layouts open the same detail on click.
			case R.id.ibtnClickActivity:
			case R.id.ibtnLvyou:
				// A new listener per bind keeps a recycled row tied to its current item.
				itemView.setOnClickListener(new ItemClick(getItem(position)));
				break;
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.displayBig(imageView, imagePath);
		}
	};

	/**
	 * Holds the row's model from bind time; onClick forwards it with the clicked view's context.
	 */
	public class ItemClick implements View.OnClickListener {
		NewsModel newsModel;

		public ItemClick(NewsModel newsModel) {
			this.newsModel = newsModel;
		}

		@Override
		public void onClick(View v) {
			TemplateTypes.skipToDetail(v.getContext(), newsModel);
		}
	}

}
