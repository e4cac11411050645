/*
 * Lays out a flat list of items as a two-column list, each row showing the item at index
 * 2·position on the left and the next one on the right. getCount reports rows, not items, and
 * getView derives both item indexes from the row position, hiding the right cell when an odd-sized
 * list ends with a lone item. Items are appended with setList, and clicks on either cell's button
 * go to a callback set through setOnItemClickCallBack. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package net.dravator.zssm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zssm.entity.NewsEntity;

public class XianQingTeChanAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater = null;
	// 存储项，用于子项的更新
	private List<T> alObjects = new LinkedList<T>();

	private static final int COLUMNSIZE = 2;

	public XianQingTeChanAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the current items rather than replacing them; pass true to refresh at once, or
	 * false to batch several appends and refresh later. getView casts every element to NewsEntity,
	 * so T must be NewsEntity at runtime.
	 */
	public void setList(ArrayList<T> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		if (boo)
			this.notifyDataSetChanged();
	}

	/**
	 * Empties the items and refreshes, after which getCount returns 0.
	 */
	public void clear() {
		alObjects.clear();
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its child views looked up once; the holder stored as the tag
		// spares later binds of the same view from findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xianqing_techan_item_layout,
					parent, false);
			viewHolder = new ViewHolder();

			viewHolder.ivLeftItemImg = (ImageView) convertView
					.findViewById(R.id.ivLeftItemImg);
			viewHolder.txtLeftTitle = (TextView) convertView
					.findViewById(R.id.txtLeftTitle);
			viewHolder.rlLeftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlLeftLayout);
			viewHolder.ibtnLeft = (ImageButton) convertView
					.findViewById(R.id.ibtnLeft);

			viewHolder.ivRightItemImg = (ImageView) convertView
					.findViewById(R.id.ivRightItemImg);
			viewHolder.txtRightTitle = (TextView) convertView
					.findViewById(R.id.txtRightTitle);
			viewHolder.rlRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlRightLayout);
			viewHolder.ibtnRight = (ImageButton) convertView
					.findViewById(R.id.ibtnRight);
			viewHolder.viewBottomLine = convertView
					.findViewById(R.id.viewBottomLine);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Clears both images first so a recycled row shows no pictures from its previous items
			// while the new ones load.
			resetView(viewHolder);
		}

		// each row shows two items, left and right
		int beforePostion = position * 2;

		NewsEntity beforeNewsEntity = (NewsEntity) alObjects
				.get(beforePostion);
		String beiforeImagePath = beforeNewsEntity.getHTTPFULLNAME()
				+ "";
		ImageLoaderUtil.display(viewHolder.ivLeftItemImg, beiforeImagePath);

		viewHolder.txtLeftTitle.setText(beforeNewsEntity
				.getNEWS_TITLE() + "");
		viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(
				beforeNewsEntity));
		// On the last row an even item count means the right cell has an item: with 4 items row 1
		// shows items 2 and 3; with 5 items row 2 shows only item 4 and the right cell is hidden
		// with INVISIBLE, which keeps its space.
		if (position == getCount() - 1) {
			if (alObjects.size() % 2 == 0) {
				viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
				int afterPosition = beforePostion + 1;
				fillRightView(afterPosition, viewHolder);
			} else {
				viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			// a recycled view may have been an odd last row with its right cell hidden
			viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
			int afterPosition = beforePostion + 1;
			fillRightView(afterPosition, viewHolder);
		}

		// The bottom divider appears only under the last row.
		if (position == getCount() - 1) {
			viewHolder.viewBottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.viewBottomLine.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Fills the right cell from the flat item index it is given, which getView computes as 2·row +
	 * 1.
	 */
	public void fillRightView(int position, ViewHolder viewHolder) {
		NewsEntity afterNewsEntity = (NewsEntity) alObjects.get(position);
		String afterImagePath = afterNewsEntity.getHTTPFULLNAME() + "";

		viewHolder.txtRightTitle.setText(afterNewsEntity.getNEWS_TITLE() + "");
		viewHolder.ibtnRight
				.setOnClickListener(new ItemClickListener(afterNewsEntity));

		ImageLoaderUtil.display(viewHolder.ivRightItemImg, afterImagePath);
	}

	/**
	 * A null holder is ignored.
	 */
	public void resetView(ViewHolder viewHolder) {
		if (viewHolder != null) {
			viewHolder.ivLeftItemImg.setImageDrawable(null);
			viewHolder.ivRightItemImg.setImageDrawable(null);
		}
	}

	static class ViewHolder { // 每个单元格的Holder

		// left
		ImageView ivLeftItemImg;
		TextView txtLeftTitle;
		RelativeLayout rlLeftLayout;
		ImageButton ibtnLeft;
		// right
		ImageView ivRightItemImg;
		TextView txtRightTitle;
		RelativeLayout rlRightLayout;
		ImageButton ibtnRight;
		View viewBottomLine;

	}

	@Override
	public int getCount() {
		// Rounds up: 4 items give 2 rows and 5 give 3, since the last row may hold a single item.
		return alObjects == null ? 0
				: ((alObjects.size() % 2 == 0) ? (alObjects.size() / 2)
						: (alObjects.size() / 2 + 1));
	}

	@Override
	public T getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must be set before any cell button is clicked, because the listeners call it without a null
	 * check.
	 */
	private IOnItemClickCallBack onItemClickCallBack;

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	public interface IOnItemClickCallBack {
		void onItemclickCallBack(NewsEntity newsEntity);
	}

	/**
	 * Created on every bind for each cell, capturing that cell's item so the callback receives the
	 * item that was clicked.
	 */
	public class ItemClickListener implements View.OnClickListener {

		public NewsEntity newsEntity;

		public ItemClickListener(NewsEntity newsEntity) {
			super();
			this.newsEntity = newsEntity;
		}

		@Override
		public void onClick(View v) {
			onItemClickCallBack.onItemclickCallBack(newsEntity);
		}

	}

}
