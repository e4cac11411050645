/*
 * Provides JazzyViewPager pages for a list of MovieItemEntity. Each page inflates the movie
 * layout, loads the image with a placeholder and is registered with the pager under its position.
 * destroyItem later finds the page by that position. A tap opens MovieDetailActivity with the
 * movie's id and title. setMovieItemEntities replaces the list and notifies; while the list is
 * null the count is 0.
 */
package net.dravator.zssm.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.view.gallery.JazzyViewPager;
import net.dravator.temp.view.gallery.OutlineContainer;
import net.dravator.temple2.activity.MovieDetailActivity;
import net.dravator.zssm.entity.MovieItemEntity;

public class MovieGalleryAdapter extends PagerAdapter {

	private ArrayList<MovieItemEntity> movieItemEntities;
	private JazzyViewPager jazzyViewPager;
	/**
	 * Must be an Activity, because instantiateItem casts it to get the layout inflater.
	 */
	private Context context;

	public void setMovieItemEntities(ArrayList<MovieItemEntity> movieItemEntities) {
		this.movieItemEntities = movieItemEntities;
		notifyDataSetChanged();
	}

	public MovieGalleryAdapter(JazzyViewPager jazzyViewPager, Context context) {
		this.jazzyViewPager = jazzyViewPager;
		this.context = context;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.movie_page_item_layout, null);

		ImageView ivPageImg = (ImageView) view.findViewById(R.id.ivPageImg);
		MovieItemEntity movieItemEntity = movieItemEntities.get(position);
		ImageLoaderUtil.display(ivPageImg, movieItemEntity.getImgUrl(),
				com.chinainternetthings.activity.R.drawable.zgws_img_list_bg);
		// MATCH_PARENT by MATCH_PARENT fills the container in both directions.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// destroyItem looks the view up by this same position, so the two calls have to stay
		// paired.
		jazzyViewPager.setObjectForPosition(view, position);
		ImageButton btnPageItem = (ImageButton) view
				.findViewById(R.id.btnPageItem);
		btnPageItem.setOnClickListener(new ItemClick(movieItemEntity));
		return view;
	}

	public class ItemClick implements View.OnClickListener {

		MovieItemEntity movieItemEntity;

		public ItemClick(MovieItemEntity movieItemEntity) {
			this.movieItemEntity = movieItemEntity;

		}

		@Override
		public void onClick(View v) {
			// The id is turned into a string by concatenation; an id of 42 is passed as "42".
			MovieDetailActivity.movieDetailLaucher(MovieGalleryAdapter.this.context,
					movieItemEntity.getId() + "", movieItemEntity.getTitle());
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// The page is found through the pager by position, not through the obj argument.
		container.removeView(jazzyViewPager.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		return movieItemEntities != null ? movieItemEntities.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// When the pager's child is an OutlineContainer, the page view is its first child, so that
		// child is compared with the object instantiateItem returned.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == obj;
		} else {
			return view == obj;
		}
	}

	public MovieItemEntity getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be within the list's
		// range.
		return movieItemEntities != null && movieItemEntities.size() > 0 ? movieItemEntities
				.get(position) : null;
	}
}
