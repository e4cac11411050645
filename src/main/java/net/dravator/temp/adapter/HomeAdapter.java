/*
 * Turns a list of HomeEntity blocks into home-screen rows of four kinds: up to three news items,
 * up to three videos, one advert, or a bar that opens the menu. getItemViewType maps each block's
 * key to a row kind. getView inflates that kind's layout once, keeps its views in a ViewHolder on
 * the view's tag, and then fills the slots from the block's data list. Each filled slot gets an
 * ItemClickListener holding a key and the item; onClick then opens a news detail, plays a video,
 * opens the advert's target, or shows the activity's menu. addList appends and clear empties, and
 * notifying the list of changes is left to the caller.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.PlayerVideoHelper;
import net.dravator.zssm.entity.HomeEntity;

public class HomeAdapter extends BaseAdapter {
	/**
	 * Created by the first addList call and null until then; getCount, getSize and getItem all
	 * treat null as empty.
	 */
	private ArrayList<Object> alObjects;

	private LayoutInflater mInflater;

	private HomeActivity activity;
	private final int NEWS_TXT_TYPE = 0;
	private final int NEWS_VIDEO_TYPE = 1;
	private final int NEWS_ADV_TYPE = 2;
	public static final int NEWS_MORE_TYPE = 3;

	public HomeAdapter(HomeActivity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.activity = activity;
	}

	/**
	 * Appends to what is already held; a null argument makes addAll throw a NullPointerException.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
	}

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

	/**
	 * The position must be in 0..getCount()-1, or ArrayList.get throws.
	 */
	@Override
	public Object getItem(int position) {

		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item must be a HomeEntity; any other type throws a ClassCastException here.
		HomeEntity homeEntity = (HomeEntity) getItem(position);
		int key = homeEntity.getKey();
		// Keys 50001, 50002, 50003 and 50006 map to types 0 to 3; for example, 50002 becomes 1 and
		// gets the video layout. Any other key is returned unchanged as the type.
		switch (key) {
		case 50001:
			key = NEWS_TXT_TYPE;
			break;
		case 50002:
			key = NEWS_VIDEO_TYPE;
			break;
		case 50003:
			key = NEWS_ADV_TYPE;
			break;
		case 50006:
			key = NEWS_MORE_TYPE;
			break;
		}
		return key;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType must return values below this count; the four mapped types are 0 to 3.
		return 6;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);
		ViewHolder holder = null;
		// A fresh row fills only the holder fields of its own layout, and the other fields stay
		// null; a recycled view always comes from a row of the same type.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {

			case NEWS_TXT_TYPE:
				convertView = mInflater
						.inflate(R.layout.home_news_txt_layout, null);
				holder.ivNewsTxtOne = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivNewsTxtOne);
				holder.tvNewsTxtTitleOne = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsTxtTitleOne);
				holder.llNewsLayoutOne = (LinearLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.llNewsLayoutOne);

				holder.ivNewsTxtTwo = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivNewsTxtTwo);
				holder.tvNewsTxtTitleTwo = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsTxtTitleTwo);
				holder.llNewsLayoutTwo = (LinearLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.llNewsLayoutTwo);

				holder.ivNewsTxtThree = (ImageView) convertView
						.findViewById(R.id.ivNewsTxtThree);
				holder.tvNewsTxtTitleThree = (TextView) convertView
						.findViewById(R.id.tvNewsTxtTitleThree);
				holder.llNewsLayoutThree = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutThree);

				break;

			case NEWS_VIDEO_TYPE:

				convertView = mInflater.inflate(R.layout.home_news_video_layout,
						null);
				holder.ivNewsVideoOne = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivNewsVideoOne);
				holder.tvNewsVideoTitleOne = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsVideoTitleOne);
				holder.rlVideoLayoutOne = (RelativeLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.rlVideoLayoutOne);

				holder.ivNewsVideoTwo = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivNewsVideoTwo);
				holder.tvNewsVideoTitleTwo = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvNewsVideoTitleTwo);
				holder.rlVideoLayoutTwo = (RelativeLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.rlVideoLayoutTwo);

				holder.ivNewsVideoThree = (ImageView) convertView
						.findViewById(R.id.ivNewsVideoThree);
				holder.tvNewsVideoTitleThree = (TextView) convertView
						.findViewById(R.id.tvNewsVideoTitleThree);
				holder.rlVideoLayoutThree = (RelativeLayout) convertView
						.findViewById(R.id.rlVideoLayoutThree);

				break;

			case NEWS_ADV_TYPE:

				convertView = mInflater.inflate(R.layout.home_advert_layout,
						null);
				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ivAdvertImg);
				holder.tvBigAdvertTxtNewsTitle = (TextView) convertView
						.findViewById(com.chinainternetthings.activity.R.id.tvBigAdvertTxtNewsTitle);
				holder.ibtnAdvert = (ImageButton) convertView
						.findViewById(com.chinainternetthings.activity.R.id.ibtnAdvert);
				holder.advertframeLayout = (FrameLayout) convertView
						.findViewById(com.chinainternetthings.activity.R.id.advertframeLayout);

				break;

			case NEWS_MORE_TYPE:
				convertView = mInflater.inflate(
						R.layout.more_column_bar_layout, null);
				holder.frameMoreColumn = (RelativeLayout) convertView
						.findViewById(R.id.frameMoreColumn);

				break;
			}
			// Storing the holder on the view lets later binds skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {

		case NEWS_TXT_TYPE:
			HomeEntity homeEntity = (HomeEntity) getItem(position);

			// The entries of this list fill the slots by position: index 0 fills slot one, index 1
			// slot two and index 2 slot three, and any later entries are not shown.
			ArrayList<Object> homeItemEntity = homeEntity.getData();

			if (homeItemEntity != null) {

				// Each slot is filled when its item exists and otherwise made invisible, as a new row
				// inflates it, so a recycled view shows no slot of the block it showed before.
				if (homeItemEntity.size() > 0) {
					// Any exception is swallowed, such as a ClassCastException when an entry is
					// not a NewsModel. Example: if entry 1 is a VideoModel, slot one is filled,
					// while slots two and three keep whatever they showed before.
					try {
						NewsModel itemEntityNewsOne = (NewsModel) homeItemEntity
								.get(0);
						holder.llNewsLayoutOne.setVisibility(View.VISIBLE);
						// The listener is replaced on every bind, so a click always goes to the
						// item now shown in the slot.
						holder.llNewsLayoutOne
								.setOnClickListener(new ItemClickListener(
										50001,
										itemEntityNewsOne));

						String imgUrlOne = itemEntityNewsOne.getImgUrl();
						// With an empty URL the default image is shown, not the previous picture of a
						// recycled view.
						if (!TextUtils.isEmpty(imgUrlOne)) {
							ImageLoaderUtil.display(holder.ivNewsTxtOne,
									imgUrlOne);
						} else {
							holder.ivNewsTxtOne.setImageResource(R.drawable.list_default);
						}

						holder.tvNewsTxtTitleOne.setText(itemEntityNewsOne
								.getTitle());

						// Example: a block with two entries fills slots one and two and sets slot
						// three to INVISIBLE, which keeps its space in the layout, unlike GONE.
						if (homeItemEntity.size() > 1) {
							NewsModel itemEntityNewsTwo = (NewsModel) homeItemEntity
									.get(1);
							holder.llNewsLayoutTwo.setVisibility(View.VISIBLE);
							holder.llNewsLayoutTwo
									.setOnClickListener(new ItemClickListener(
											50001,
											itemEntityNewsTwo));
							String imgUrlTwo = itemEntityNewsTwo.getImgUrl();
							if (!TextUtils.isEmpty(imgUrlTwo)) {
								ImageLoaderUtil.display(holder.ivNewsTxtTwo,
										imgUrlTwo);
							} else {
								holder.ivNewsTxtTwo.setImageResource(R.drawable.list_default);
							}
							holder.tvNewsTxtTitleTwo
									.setText(itemEntityNewsTwo.getTitle());
						} else {
							holder.llNewsLayoutTwo.setVisibility(View.INVISIBLE);
						}

						if (homeItemEntity.size() > 2) {
							NewsModel itemEntityNewsThree = (NewsModel) homeItemEntity
									.get(2);
							holder.llNewsLayoutThree
									.setVisibility(View.VISIBLE);
							holder.llNewsLayoutThree
									.setOnClickListener(new ItemClickListener(
											50001,
											itemEntityNewsThree));
							String imgUrlThree = itemEntityNewsThree
									.getImgUrl();
							if (!TextUtils.isEmpty(imgUrlThree)) {
								ImageLoaderUtil.display(holder.ivNewsTxtThree,
										imgUrlThree);
							} else {
								holder.ivNewsTxtThree.setImageResource(R.drawable.list_default);
							}
							holder.tvNewsTxtTitleThree
									.setText(itemEntityNewsThree.getTitle());
						} else {
							holder.llNewsLayoutThree.setVisibility(View.INVISIBLE);
						}
					} catch (Exception e) {

					}

				} else {
					// An empty list collapses all three slots with GONE, so the row takes no
					// space.
					holder.llNewsLayoutOne.setVisibility(View.GONE);
					holder.llNewsLayoutTwo.setVisibility(View.GONE);
					holder.llNewsLayoutThree.setVisibility(View.GONE);
				}

			}

			break;
		case NEWS_VIDEO_TYPE:
			// 视频
			homeItemEntity = ((HomeEntity) getItem(position)).getData();

			if (homeItemEntity != null) {

				if (homeItemEntity.size() > 0) {
					try {
						VideoModel itemEntityVideoOne = (VideoModel) homeItemEntity
								.get(0);
						holder.rlVideoLayoutOne.setVisibility(View.VISIBLE);
						holder.rlVideoLayoutOne
								.setOnClickListener(new ItemClickListener(
										50002,
										itemEntityVideoOne));
						String imgUrlOne = itemEntityVideoOne.getImgUrl();
						if (!TextUtils.isEmpty(imgUrlOne)) {
							ImageLoaderUtil.display(holder.ivNewsVideoOne,
									imgUrlOne);
						} else {
							holder.ivNewsVideoOne.setImageResource(R.drawable.list_default);
						}

						holder.tvNewsVideoTitleOne.setText(itemEntityVideoOne
								.getTitle());

						if (homeItemEntity.size() > 1) {
							VideoModel itemEntityVideoTwo = (VideoModel) homeItemEntity
									.get(1);
							holder.rlVideoLayoutTwo.setVisibility(View.VISIBLE);
							holder.rlVideoLayoutTwo
									.setOnClickListener(new ItemClickListener(
											50002,
											itemEntityVideoTwo));
							String imgUrlTwo = itemEntityVideoTwo.getImgUrl();
							if (!TextUtils.isEmpty(imgUrlTwo)) {
								ImageLoaderUtil.display(holder.ivNewsVideoTwo,
										imgUrlTwo);

							} else {
								holder.ivNewsVideoTwo.setImageResource(R.drawable.list_default);
							}
							holder.tvNewsVideoTitleTwo
									.setText(itemEntityVideoTwo.getTitle());
						} else {
							holder.rlVideoLayoutTwo.setVisibility(View.INVISIBLE);
						}

						if (homeItemEntity.size() > 2) {
							VideoModel itemEntityVideoThree = (VideoModel) homeItemEntity
									.get(2);
							holder.rlVideoLayoutThree
									.setVisibility(View.VISIBLE);
							holder.rlVideoLayoutThree
									.setOnClickListener(new ItemClickListener(
											50002,
											itemEntityVideoThree));
							String imgUrlThree = itemEntityVideoThree
									.getImgUrl();
							if (!TextUtils.isEmpty(imgUrlThree)) {
								ImageLoaderUtil.display(
										holder.ivNewsVideoThree, imgUrlThree);
							} else {
								holder.ivNewsVideoThree.setImageResource(R.drawable.list_default);
							}
							holder.tvNewsVideoTitleThree
									.setText(itemEntityVideoThree.getTitle());
						} else {
							holder.rlVideoLayoutThree.setVisibility(View.INVISIBLE);
						}
					} catch (Exception e) {

					}

				} else {
					// An empty video list collapses all three slots, just as the news row does.
					holder.rlVideoLayoutOne.setVisibility(View.GONE);
					holder.rlVideoLayoutTwo.setVisibility(View.GONE);
					holder.rlVideoLayoutThree.setVisibility(View.GONE);
				}

			}

			break;
		case NEWS_ADV_TYPE:
			homeItemEntity = ((HomeEntity) getItem(position)).getData();

			// Only entry 0 is used as the advert, and any further entries are ignored; a null or
			// empty list hides the whole frame.
			if (homeItemEntity != null && homeItemEntity.size() > 0) {
				holder.advertframeLayout.setVisibility(View.VISIBLE);
				try {
					if (holder.advertframeLayout != null) {
						ShowLinkedModel homeItemEntityAdv = (ShowLinkedModel) homeItemEntity
								.get(0);
						// The click is attached to the advert button, not to the image or the
						// frame.
						holder.ibtnAdvert.setOnClickListener(new ItemClickListener(
								50003, homeItemEntityAdv));
						// Unlike the news and video slots, the URL goes to displayBig without an
						// empty check.
						ImageLoaderUtil.displayBig(holder.ivAdvertImg,
								homeItemEntityAdv.getImgUrl());
						holder.tvBigAdvertTxtNewsTitle.setText(homeItemEntityAdv
								.getTitle());
					}
				} catch (Exception e) {
				}

			} else {
				holder.advertframeLayout.setVisibility(View.GONE);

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
		LinearLayout llNewsLayoutOne, llNewsLayoutTwo, llNewsLayoutThree;
		ImageView ivNewsTxtOne, ivNewsTxtTwo, ivNewsTxtThree;
		TextView tvNewsTxtTitleOne, tvNewsTxtTitleTwo, tvNewsTxtTitleThree;

		RelativeLayout rlVideoLayoutOne, rlVideoLayoutTwo, rlVideoLayoutThree;
		ImageView ivNewsVideoOne, ivNewsVideoTwo, ivNewsVideoThree;
		TextView tvNewsVideoTitleOne, tvNewsVideoTitleTwo,
				tvNewsVideoTitleThree;

		FrameLayout advertframeLayout;
		ImageView ivAdvertImg;
		ImageButton ibtnAdvert;
		TextView tvBigAdvertTxtNewsTitle;

		RelativeLayout frameMoreColumn;

	}

	public class ItemClickListener implements View.OnClickListener {

		/**
		 * The key chooses the action in onClick; the item is the model the clicked slot was filled
		 * from, or null for the bar.
		 */
		private int key;

		private Object homeItemEntity;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			// Each case checks the stored item with instanceof, so a null or mismatched item does
			// nothing; key 50006 needs no item.
			switch (key) {
			case 50002:

				if (homeItemEntity instanceof VideoModel) {
					// 播放视频
					VideoModel videoModel = (VideoModel) homeItemEntity;
					// A new ToastView is created for each click and passed along with the video
					// and the activity.
					PlayerVideoHelper.playerMovie(videoModel, activity,
							new ToastView());
				}

				break;
			case 50001:
				// 跳转到新闻详情
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateTypes.skipToDetail(activity, newsModle);
				}

				break;
			case 50003:
				// 打开广告链接
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
					// The advert model and the activity are passed on together with the
					// TemplateTypes.ACTIVITYLAUCH constant.
					TemplateTypes.skipToTemplate(activity, showModel,
							TemplateTypes.ACTIVITYLAUCH);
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
