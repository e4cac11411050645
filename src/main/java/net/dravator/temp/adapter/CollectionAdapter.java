/*
 * Lists saved news items, each with an image, title, date and type, and lets the user delete them
 * in edit mode. Row views are inflated once, their child views are kept in a ViewHolder, and every
 * bind fills them from the model at that position. edit toggles a flag that shows or hides each
 * row's delete button. A tap on that button is passed, with the model and its position, to the
 * IOnItemClickCallBack set through setOnItemClickCallBack. Removing the row is left to the caller,
 * for example through removeItem.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class CollectionAdapter extends BaseAdapter {
	private ArrayList<CollectionNewsModel> newsEntities = new ArrayList<CollectionNewsModel>();
	LayoutInflater mInflater ;

	private boolean isEdit;
	/** 圖文類型 **/
	private static final int NEWS_TXT_TYPE = 1;
	/** 專題類型 **/
	private static final int NEWS_SUBJECT_TYPE = 2;

	/**
	 * Must be set before any delete button is tapped, because ItemClickListener calls it without a
	 * null check.
	 */
	private IOnItemClickCallBack onItemClickCallBack;

	/**
	 * 点击条目回调
	 * 
	 */
	public interface IOnItemClickCallBack {
		public void del(CollectionNewsModel newsItemEntity, int postion);
	}

	public CollectionAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list object itself, not a copy, so later changes the caller makes to it
	 * appear here after the next notify. A null list would make getCount throw.
	 */
	public void setNewsEntities(ArrayList<CollectionNewsModel> newsEntities) {
		this.newsEntities = newsEntities;
		notifyDataSetChanged();
	}

	public ArrayList<CollectionNewsModel> getNewsEntities() {
		return this.newsEntities;
	}

	/**
	 * The position is an index into the current list, and removal shifts later items down by one.
	 * Removing index 2 from five items makes the old item 3 the new item 2.
	 */
	public void removeItem(int position) {
		newsEntities.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		newsEntities.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsEntities.size();
	}

	@Override
	public CollectionNewsModel getItem(int position) {
		return newsEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every row gets NEWS_TXT_TYPE, which matches the single view type that getViewTypeCount
	 * declares.
	 */
	@Override
	public int getItemViewType(int position) {
		// 判断条目类型
		int type = NEWS_TXT_TYPE;
		CollectionNewsModel newsItemEntity = newsEntities.get(position);
		return type;
	}

	@Override
	public int getViewTypeCount() {

		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				// The row is inflated without a parent, so layout parameters on the XML root are
				// not applied.
				convertView = mInflater
						.inflate(R.layout.collection_item_layout, null);
				holder.ibtnDel = (ImageButton) convertView
						.findViewById(R.id.ibtnDel);
				holder.ivNewsImg = (ImageView) convertView
						.findViewById(R.id.ivNewsImg);
				holder.tvNewsTxt = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsTxt);
				holder.tvDateTxt = (TextView) convertView
						.findViewById(R.id.tvDateTxt);
				holder.tvTypeTxt = (TextView) convertView
						.findViewById(R.id.tvTypeTxt);
				break;

			case NEWS_SUBJECT_TYPE:

				break;
			default:
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		CollectionNewsModel collectionNewsEntity = getItem(position);
		switch (type) {
		case NEWS_TXT_TYPE:
			// Each child view is null-checked because the holder holds only the views that
			// findViewById returned for this layout.
			if (holder.ivNewsImg != null) {
				
				ImageLoaderUtil.display(holder.ivNewsImg, collectionNewsEntity.getImageUrlOne());
			}

			if (holder.tvNewsTxt != null) {
				holder.tvNewsTxt.setText(collectionNewsEntity.getTitle());
			}
			if (holder.tvDateTxt != null) {
				holder.tvDateTxt.setText(collectionNewsEntity.getDate());
			}
			if (holder.tvTypeTxt != null) {
				holder.tvTypeTxt.setText(collectionNewsEntity.getNewsType());
			}

			if (holder.ibtnDel != null) {
				// Visibility is set on every bind, not only when the view is created, because a
				// recycled row may still show the state of another position.
				if (isEdit) {
					holder.ibtnDel.setVisibility(View.VISIBLE);
				} else {
					holder.ibtnDel.setVisibility(View.GONE);
				}
				// A new listener is attached on every bind so that it carries this row's model and
				// position, not those of the row the view was first made for.
				holder.ibtnDel.setOnClickListener(new ItemClickListener(
						collectionNewsEntity, position));
			}

			break;

		case NEWS_SUBJECT_TYPE:

			break;
		default:
			break;
		}
		return convertView;
	}

	public static class ViewHolder {

		
		 /** 标题 **/
        TextView tvNewsTxt;

        /** 时间 **/
        TextView tvDateTxt;

        /** 图文类型 **/
        ImageView ivNewsImg;
        /** 新闻分类 ***/
        TextView tvTypeTxt;
        
        /** 删除 **/
        ImageButton ibtnDel;
      
        
        /*****
		 * 头条 广告专题
		 */
		 /** 专题标题 **/
	     TextView tvOneSubjectTitle;
	     /** 专题 第一个图片**/
	     ImageView ivSubjectImgOne;
	     /** 专题 第二个图片**/
	     ImageView ivSubjectImgTwo;
	     /** 专题 第三个图片**/
	     ImageView ivSubjectImgThree;
	     /** 删除 第一个图片**/
	     ImageButton ibtnSubjectImgOne;
	     /** 删除 第二个图片**/
	     ImageButton ibtnSubjectImgTwo;
	     /** 删除 第三个图片**/
	     ImageButton ibtnSubjectImgThree;
	     
	     /** 专题 第一个图片距离右边位置布局**/
	     FrameLayout subjectFrameOne;
	     /** 专题 第二个图片距离右边位置布局**/
	     FrameLayout subjectFrameTwo;
	     /** 专题 第三个图片距离右边位置布局**/
	     FrameLayout subjectFrameThree;
	     
	     /** 专题 时间**/
	     TextView tvSubjectDateTxt;

	     /** 专题 类型 **/
	     TextView tvSubjectTypeTxt;
	     
	    
	     /** 专题 删除**/
	     ImageButton ibtnSubjectDel;
	     
	}

	/**
	 * Captures the model and position at bind time. If the list changes before the tap, the
	 * position may no longer refer to the same item.
	 */
	public class ItemClickListener implements View.OnClickListener {
		public CollectionNewsModel collectionNewsEntity;
		private int item;

		public ItemClickListener(CollectionNewsModel collectionNewsEntity,
				int item) {
			this.collectionNewsEntity = collectionNewsEntity;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			onItemClickCallBack.del(collectionNewsEntity, item);
		}
	}

	/**
	 * Toggles edit mode and redraws every row, so all delete buttons appear or disappear together.
	 */
	public void edit() {

		isEdit = !isEdit;
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return this.isEdit;
	}

	public void setOnItemClickCallBack(
			IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

}
