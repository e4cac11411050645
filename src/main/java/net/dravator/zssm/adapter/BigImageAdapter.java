/*
 * Acts as a ViewPager adapter over a LinkedList of NewsAdvertEntity. Each page inflates the advert
 * layout, loads the image from HTTPFULLNAME with a placeholder drawable, and binds the page button
 * to its own entity. getItemPosition returns POSITION_NONE, so a notifyDataSetChanged makes the
 * pager rebuild its pages, and saveState returns null, so no page state is kept.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zssm.entity.NewsAdvertEntity;

public class BigImageAdapter<T> extends PagerAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private LinkedList<NewsAdvertEntity> alObjects = new LinkedList<NewsAdvertEntity>();

	public BigImageAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Does not call notifyDataSetChanged; the pager learns the new count on the next addList or
	 * notify.
	 */
	public void clear() {
		alObjects.clear();
	}

	/**
	 * Appends to what is already held; clear followed by addList of 3 entities gives 3 pages.
	 */
	public void addList(List<NewsAdvertEntity> alData) {
		alObjects.addAll(alData);
		notifyDataSetChanged();
	}

	public NewsAdvertEntity getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the inflated view itself, so the page and its key are the same
		// object.
		return arg0 == arg1;
	}

	/**
	 * collection is cast to ViewPager, so this adapter only works inside a ViewPager.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {
		// 获取 position 位置的数据实例
		View view = layoutInflater.inflate(
				R.layout.advert_page_item_layout, null);
		ImageView iv_newsImg = (ImageView) view
				.findViewById(R.id.ivNewsImg);
		ImageButton ibtnClick = (ImageButton) view
				.findViewById(R.id.ibtnClick);
		((ViewPager) collection).addView(view);
		NewsAdvertEntity newsEntity = alObjects.get(position);
		String imagPath = newsEntity.getHTTPFULLNAME();
		ImageLoaderUtil.display(iv_newsImg, imagPath,
				R.drawable.news_list_bg);
		// Each listener holds the entity of its own page, not a position, so a later list change
		// does not shift it.
		ibtnClick.setOnClickListener(new OnItemClickListener(newsEntity));
		return view;
	}

	/***
	 * 图片单击监听
	 */
	public class OnItemClickListener implements View.OnClickListener {
		private NewsAdvertEntity newsAdvertEntity;

		public OnItemClickListener(NewsAdvertEntity newsAdvertEntity) {
			this.newsAdvertEntity = newsAdvertEntity;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Removes the exact view that instantiateItem returned as the key.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every existing page is treated as gone when the data changes, so all pages are destroyed
		// and made again.
		return POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

}
