/*
 * Shows news images three to a list row. The row count is the item count divided by three and
 * rounded up, and row p draws flat items p*3 to p*3+2. The last row uses lastNum, the remainder by
 * three, to decide how many cells to fill. Unused cells are hidden with INVISIBLE. The bottom line
 * appears only under the last row. Taps go to the IOnItemClickCallBack set through
 * setOnItemClickCallBack.
 */
package net.dravator.zssm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zssm.entity.NewsEntity;

public class BookHotAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Items are kept flat; rows are derived from this list by COLUMNSIZE.
	 */
	private List<NewsEntity> alObjects = new LinkedList<NewsEntity>();
	/**
	 * Cells per row; getCount, setList and getView all divide or multiply by it.
	 */
	private final static int COLUMNSIZE = 3;
	/**
	 * clear leaves it as it was, but with no items no row is drawn, and the next setList
	 * recomputes it.
	 */
	private int lastNum = 0;

	public BookHotAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends rather than replaces; with boo false it skips notifyDataSetChanged, so several calls
	 * can be batched. Example: 7 items give lastNum 1 and 3 rows.
	 */
	public void setList(List<NewsEntity> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		lastNum = this.alObjects.size() % COLUMNSIZE;
		if (boo)
			notifyDataSetChanged();
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_hot_item_layout,
					parent, false);
			holder = new ViewHolder();
			holder.ivSubjectImgOne = (ImageView) convertView
					.findViewById(R.id.ivSubjectImgOne);
			holder.ibtnSubjectImgOne = (ImageButton) convertView
					.findViewById(R.id.ibtnSubjectImgOne);
			holder.subjectFrameOne = (FrameLayout) convertView
					.findViewById(R.id.subjectFrameOne);

			holder.ivSubjectImgTwo = (ImageView) convertView
					.findViewById(R.id.ivSubjectImgTwo);
			holder.ibtnSubjectImgTwo = (ImageButton) convertView
					.findViewById(R.id.ibtnSubjectImgTwo);
			holder.subjectFrameTwo = (FrameLayout) convertView
					.findViewById(R.id.subjectFrameTwo);

			holder.ivSubjectImgThree = (ImageView) convertView
					.findViewById(R.id.ivSubjectImgThree);
			holder.ibtnSubjectImgThree = (ImageButton) convertView
					.findViewById(R.id.ibtnSubjectImgThree);
			holder.subjectFrameThree = (FrameLayout) convertView
					.findViewById(R.id.subjectFrameThree);
			holder.viewBottomLine = convertView
					.findViewById(R.id.viewBottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// First flat index of this row; row 2 starts at item 6.
		int beforePostion = position * COLUMNSIZE;
		if (position == getCount() - 1) { // 最后一个的时候
			// Example with 7 items: the last row is 2 and lastNum is 1, so only item 6 is drawn.
			// lastNum 0 means the last row is full.
			switch (lastNum) {
			case 0: // 显示时默认的填充
				fillData(holder.ivSubjectImgOne, beforePostion++,
						holder.ibtnSubjectImgOne);
				fillData(holder.ivSubjectImgTwo, beforePostion++,
						holder.ibtnSubjectImgTwo);
				fillData(holder.ivSubjectImgThree, beforePostion,
						holder.ibtnSubjectImgThree);
				holder.subjectFrameOne.setVisibility(View.VISIBLE);
				holder.subjectFrameTwo.setVisibility(View.VISIBLE);
				holder.subjectFrameThree.setVisibility(View.VISIBLE);
				break;
			case 1: // 只显示第一个 其他隐藏
				fillData(holder.ivSubjectImgOne, beforePostion,
						holder.ibtnSubjectImgOne);
				holder.subjectFrameOne.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the filled cell at its width and place in the
				// row.
				holder.subjectFrameTwo.setVisibility(View.INVISIBLE);
				holder.subjectFrameThree.setVisibility(View.INVISIBLE);
				break;
			case 2: // 显示第一个 第二个
				fillData(holder.ivSubjectImgOne, beforePostion++,
						holder.ibtnSubjectImgOne);
				fillData(holder.ivSubjectImgTwo, beforePostion,
						holder.ibtnSubjectImgTwo);

				holder.subjectFrameOne.setVisibility(View.VISIBLE);
				holder.subjectFrameTwo.setVisibility(View.VISIBLE);
				holder.subjectFrameThree.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		} else {
			// Only the last row can be partial, so every earlier row has three items.
			fillData(holder.ivSubjectImgOne, beforePostion++,
					holder.ibtnSubjectImgOne);
			fillData(holder.ivSubjectImgTwo, beforePostion++,
					holder.ibtnSubjectImgTwo);
			fillData(holder.ivSubjectImgThree, beforePostion,
					holder.ibtnSubjectImgThree);
			// a recycled view may have been a partly filled last row
			holder.subjectFrameOne.setVisibility(View.VISIBLE);
			holder.subjectFrameTwo.setVisibility(View.VISIBLE);
			holder.subjectFrameThree.setVisibility(View.VISIBLE);
		}


		// Set on every call because a recycled view may come from the last row.
		if (position == getCount() - 1) {
			holder.viewBottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.viewBottomLine.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * position here is a flat item index, not a row number.
	 */
	public void fillData(ImageView ivSubjectImg, int position,
			ImageButton ibtnSubject) {
		NewsEntity newsEntity = alObjects.get(position);
		String imagePath = newsEntity.getHTTPFULLNAME();
		ImageLoaderUtil.display(ivSubjectImg, imagePath);
		ibtnSubject.setOnClickListener(new ItemClickListener(newsEntity));
	}

	static class ViewHolder {
		ImageView ivSubjectImgOne;
		ImageButton ibtnSubjectImgOne;
		FrameLayout subjectFrameOne;
		ImageView ivSubjectImgTwo;
		ImageButton ibtnSubjectImgTwo;
		FrameLayout subjectFrameTwo;
		ImageView ivSubjectImgThree;
		ImageButton ibtnSubjectImgThree;
		FrameLayout subjectFrameThree;
		View viewBottomLine;
	}

	public class ItemClickListener implements View.OnClickListener {
		public NewsEntity newsEntity;

		public ItemClickListener(NewsEntity newsEntity) {
			this.newsEntity = newsEntity;
		}

		@Override
		public void onClick(View view) {
			// A tap with no callback set throws NullPointerException, so setOnItemClickCallBack
			// must be called before the rows can be tapped.
			onItemClickCallBack.onItemclickCallBack(newsEntity);
		}
	}

	@Override
	public int getCount() {
		// Rounds up: 7 items give 3 rows, 6 give 2, and 0 gives 0.
		int size = alObjects.size();
		if (size % COLUMNSIZE == 0) {
			size /= COLUMNSIZE;
		} else {
			size = size / COLUMNSIZE + 1;
		}
		return size;
	}

	@Override
	public NewsEntity getItem(int position) {
		// position here indexes the flat item list, not the row numbers that getView receives.
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position.
		return position;
	}

	private IOnItemClickCallBack onItemClickCallBack;

	public interface IOnItemClickCallBack {
		public abstract void onItemclickCallBack(NewsEntity newsEntity);
	}

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}
}
