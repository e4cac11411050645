/*
 * Shows a list of HotImgTxtModel items as rows of two kinds: a headline row with an optional
 * picture, and a single bar row. getItemViewType picks the kind from each item's id. getView
 * inflates or reuses a row of that kind and keeps its views in a ViewHolder stored in the view's
 * tag. Each clickable part gets an ItemClickListener that either opens a detail screen or shows
 * the activity's menu. addList appends items and clear removes them, but neither calls
 * notifyDataSetChanged, so the caller has to.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.HotImgTxtModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;

public class EJiaoJiangHomeAdapter extends BaseAdapter {
	/**
	 * Created by the first addList call, so it is null until then; every accessor treats null as
	 * an empty list.
	 */
	private ArrayList<Object> alObjects;

	private LayoutInflater mInflater;

	private HomeActivity activity;
	private final int NEWS_HOT_TXT_TYPE = 0;
	public static final int NEWS_MORE_TYPE = 1;

	public EJiaoJiangHomeAdapter(HomeActivity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.activity = activity;
	}

	/**
	 * Appends rather than replaces; a null argument makes addAll throw a NullPointerException.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
	}

	/**
	 * Keeps the list object and drops only its contents, so getCount returns 0 afterwards.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}

	}

	@Override
	public int getCount() {

		return alObjects == null ? 0 : alObjects.size();
	}

	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {

		// The position must be in 0..getCount()-1, or ArrayList.get throws.
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item must be a HotImgTxtModel; any other type throws a ClassCastException here.
		HotImgTxtModel hotImgTxtModel = (HotImgTxtModel) getItem(position);
		int id = hotImgTxtModel.getId();
		int key = NEWS_HOT_TXT_TYPE;
		// Example: an item with id 50006 yields type 1 and is drawn as the bar row; any other id,
		// say 12, yields type 0.
		if (id == 50006) {
			key = NEWS_MORE_TYPE;
		}
		return key;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns (0 and 1), so the list recycles each kind
		// of row separately.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);
		ViewHolder holder = null;
		// The list only hands back a recycled view from a row of the same type, so its tag holds a
		// holder with that type's fields filled.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {

			case NEWS_HOT_TXT_TYPE:
				convertView = mInflater.inflate(
						R.layout.ejjhome_news_txt_layout, null);
				holder.ivHotNews = (ImageView) convertView
						.findViewById(R.id.imgTxtTag);
				holder.ivNewsTxtOne = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivNewsTxtOne);
				holder.tvNewsTxtTitleOne = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsTxtTitleOne);
				holder.llNewsLayoutOne = (RelativeLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.llNewsLayoutOne);

				break;

			case NEWS_MORE_TYPE:
				convertView = mInflater.inflate(
						R.layout.more_column_bar_layout, null);
				holder.frameMoreColumn = (RelativeLayout) convertView
						.findViewById(R.id.frameMoreColumn);

				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {

		case NEWS_HOT_TXT_TYPE:
			HotImgTxtModel homeItemEntity = (HotImgTxtModel) getItem(position);
			if (homeItemEntity != null) {
				
				// 热点评论
				if (position == 0) {
					// Only the first row shows the tag image; the else branch resets it, because a
					// recycled view may have been row 0.
					holder.ivHotNews.setVisibility(View.VISIBLE);
				} else {
					holder.ivHotNews.setVisibility(View.GONE);
				}
				// A new listener is attached on every bind, replacing the one from the item this
				// view showed before.
				holder.llNewsLayoutOne
						.setOnClickListener(new ItemClickListener(
								50007, homeItemEntity));

				String imgUrlOne = homeItemEntity.getImgUrl();
				// A null or empty URL hides the picture, so the title has the row to itself.
				if (!TextUtils.isEmpty(imgUrlOne)) {
					holder.ivNewsTxtOne.setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(holder.ivNewsTxtOne, imgUrlOne);
				} else {
					holder.ivNewsTxtOne.setVisibility(View.GONE);
				}

				holder.tvNewsTxtTitleOne.setText(homeItemEntity.getTitle());

			}
			break;



		case NEWS_MORE_TYPE:
			// 更多
			if (holder.frameMoreColumn != null) {
				holder.frameMoreColumn.setOnClickListener(new ItemClickListener(
						50006, null));
			}
			break;
		}

		return convertView;

	}

	public static class ViewHolder {
		RelativeLayout llNewsLayoutOne;
		ImageView ivHotNews;
		ImageView ivNewsTxtOne;
		TextView tvNewsTxtTitleOne;

		RelativeLayout frameMoreColumn;

	}



	public class ItemClickListener implements View.OnClickListener {

		private int key;

		private Object homeItemEntity;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			// Key 50007 needs a HotImgTxtModel item, and the instanceof check skips anything else;
			// key 50006 ignores the item.
			switch (key) {
			case 50007:
				// 跳转到新闻详情
				if (homeItemEntity instanceof HotImgTxtModel) {
					HotImgTxtModel newsModle = (HotImgTxtModel) homeItemEntity;
					TemplateTypes.skipToDetail(activity, newsModle);
				}

				break;

			case 50006:
				activity.menu.showMenu();
				// 手机页面头栏更多
				break;

			}

		}

	}
}
