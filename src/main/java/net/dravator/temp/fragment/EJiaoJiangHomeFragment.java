/*
 * Builds a home page list whose header holds an ad slider and up to three hot-video slots, and
 * whose body lists hot image-and-text news. Loading runs as a chain: onActivityCreated sizes and
 * attaches the header and starts the slider request. The slider reports back through
 * loadHotVedioData, which requests hot videos, and that request's onPostExecute then requests the
 * news list. The flags hasAdvData and hasHotVideoData carry each stage's outcome forward and
 * decide whether the header is shown and whether the empty view appears. The slider's play is
 * started in onResume and stopped in onPause.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.HotImgTxtModelAction;
import net.dravator.temp.action.HotVideoModelAction;
import net.dravator.temp.adapter.EJiaoJiangHomeAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.HotVideoModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.PlayerVideoHelper;

/**
 * Implements both slider listener interfaces so the slider can report item clicks back through
 * callback and load completion back through loadHotVedioData.
 */
public class EJiaoJiangHomeFragment extends BaseFragment implements LargeSlideControl.CallBackViewPagerOnclickListener, LargeSlideControl.OnLoadHotVedioListener
{

	private FrameLayout		homeFrameLayout;

	private LargeSlideControl	largeSlideControl;

	private ImageView		hotVedioImgOne, hotVedioImgTwo, hotVedioImgThree;
	private TextView		hotVedioNameOne, hotVedioNameTwo, hotVedioNameThree;

	private RelativeLayout	rayPlayOne, rayPlayTwo, rayPlayThree, rayPlayHot;
	private ImageView		hotImgTag;

	private HomeActivity	homeActivity;

	private EJiaoJiangHomeAdapter	homeAdapter;

	/**
	 * Set by loadHotVedioData, and true only when the slider got real ads rather than its default
	 * data.
	 */
	private boolean					hasAdvData			= false;

	/**
	 * Set true once the hot-video request returns at least one item, and read when deciding the
	 * header and empty-view state.
	 */
	private boolean					hasHotVideoData		= false;

	private HotVideoModelAction		hotVideoAction;
	
	private HotImgTxtModelAction hotImgTxtAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.ejjhome_news_layout, null);

		homeFrameLayout = (FrameLayout) v.findViewById(com.chinainternetthings.activity.R.id.homeFrameLayout);

		super.initXListView(v);
		super.initNotDataView(v);

		listView.normalHeadView();
		// Pull-to-refresh is off, and nothing in this class starts the load chain again after
		// onActivityCreated.
		listView.setPullRefreshEnable(false);
		return v;
	}

	/**
	 * Inflates the list header and caches its hot-video views and the slider. It must run before
	 * adaptAdvLayout and loadAvdData, which both use largeSlideControl.
	 */
	private View initSlideView()
	{
		View view = getActivity().getLayoutInflater().inflate(R.layout.ejjhome_news_video_layout, null);

		rayPlayHot = (RelativeLayout) view.findViewById(R.id.rlHotVideo);

		hotImgTag = (ImageView) view.findViewById(R.id.imgVideoTag);
		rayPlayOne = (RelativeLayout) view.findViewById(com.chinainternetthings.activity.R.id.rlVideoLayoutOne);
		hotVedioImgOne = (ImageView) view.findViewById(com.chinainternetthings.activity.R.id.ivNewsVideoOne);
		hotVedioNameOne = (TextView) view.findViewById(com.chinainternetthings.activity.R.id.tvNewsVideoTitleOne);

		rayPlayTwo = (RelativeLayout) view.findViewById(com.chinainternetthings.activity.R.id.rlVideoLayoutTwo);
		hotVedioImgTwo = (ImageView) view.findViewById(com.chinainternetthings.activity.R.id.ivNewsVideoTwo);
		hotVedioNameTwo = (TextView) view.findViewById(com.chinainternetthings.activity.R.id.tvNewsVideoTitleTwo);

		rayPlayThree = (RelativeLayout) view.findViewById(R.id.rlVideoLayoutThree);
		hotVedioImgThree = (ImageView) view.findViewById(R.id.ivNewsVideoThree);
		hotVedioNameThree = (TextView) view.findViewById(R.id.tvNewsVideoTitleThree);
		largeSlideControl = (LargeSlideControl) view.findViewById(R.id.adv);

		return view;
	}

	/**
	 * Sets the slider's request and registers this fragment as its click and load listener. Both
	 * are set before execute, so they are in place when the request completes.
	 */
	private void loadAvdData()
	{
		HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
		hashMap1.put("action", "General/GetShowByKey");
		hashMap1.put("key", "IndexFlash");
		largeSlideControl.setRequestParams(hashMap1);
		largeSlideControl.setViewPagerOnclickListener(this);
		largeSlideControl.setOnLoadHotListener(this);
		largeSlideControl.execute();
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The header is built first because adaptAdvLayout and loadAvdData dereference
		// largeSlideControl, which initSlideView assigns.
		View headView = initSlideView();

		adaptAdvLayout();

		initAdapter();

		listView.addXHeadView(headView, false);
		loadAvdData();

	}

	private void adaptAdvLayout()
	{
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		// Slider height is three fifths of the display width, and the division is integer. A
		// 1080-pixel width gives 1080 / 5 = 216, times 3 = 648, and a 1083-pixel width also gives
		// 648.
		double height = d.getWidth() / 5 * 3;
		largeSlideControl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) height));
	}

	public void initAdapter()
	{
		// Casts the host to HomeActivity, so the fragment must be attached to that activity type.
		// ItemClickListener later uses the saved reference to play videos.
		homeActivity = (HomeActivity) getActivity();
		homeAdapter = new EJiaoJiangHomeAdapter(homeActivity);
		setAdater(homeAdapter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		largeSlideControl.executeStartPlay();
	}

	/**
	 * Requests up to 15 hot videos and fills the three header slots from the first three items.
	 * Whatever the result, it then calls loadImgTxtData, so the news list still loads if this
	 * request fails.
	 */
	private void loadVedioData()
	{
		hotVideoAction = new HotVideoModelAction(getActivity());
		hotVideoAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{
			}

			@Override
			public void onPostExecute()
			{
				Object obj = hotVideoAction.getData();
				// A null result leaves the hot-video block as it was and does not change
				// hasHotVideoData.
				if (obj != null)
				{
					ArrayList<Object> list = (ArrayList<Object>) obj;
					if (list != null)
					{
						if (list.size() > 0)
						{

							HotVideoModel hotVideoModel = (HotVideoModel) list.get(0);
							rayPlayHot.setVisibility(View.VISIBLE);
							hotImgTag.setVisibility(View.VISIBLE);
							rayPlayOne.setVisibility(View.VISIBLE);
							// 50008 is the key ItemClickListener.onClick checks before playing the
							// video, and any other key makes the click do nothing.
							rayPlayOne.setOnClickListener(new ItemClickListener(50008, hotVideoModel));

							String imgUrl = hotVideoModel.getImgUrl();
							if (!TextUtils.isEmpty(imgUrl))
							{
								ImageLoaderUtil.display(hotVedioImgOne, imgUrl);
							}
							hotVedioNameOne.setText(hotVideoModel.getTitle());

							if (list.size() > 1)
							{

								HotVideoModel hotVideoModelTwo = (HotVideoModel) list.get(1);
								rayPlayTwo.setVisibility(View.VISIBLE);
								rayPlayTwo.setOnClickListener(new ItemClickListener(50008, hotVideoModelTwo));
								imgUrl = hotVideoModelTwo.getImgUrl();
								if (!TextUtils.isEmpty(imgUrl))
								{
									ImageLoaderUtil.display(hotVedioImgTwo, imgUrl);
								}
								hotVedioNameTwo.setText(hotVideoModelTwo.getTitle());
							}
							else
							{
								// A missing second or third item uses INVISIBLE rather than GONE,
								// so the empty slot keeps its space in the layout.
								rayPlayTwo.setVisibility(View.INVISIBLE);
							}
							if (list.size() > 2)
							{

								HotVideoModel hotVideoModelThree = (HotVideoModel) list.get(2);
								rayPlayThree.setVisibility(View.VISIBLE);
								rayPlayThree.setOnClickListener(new ItemClickListener(50008, hotVideoModelThree));
								imgUrl = hotVideoModelThree.getImgUrl();
								if (!TextUtils.isEmpty(imgUrl))
								{
									ImageLoaderUtil.display(hotVedioImgThree, imgUrl);
								}
								hotVedioNameThree.setText(hotVideoModelThree.getTitle());
							}
							else
							{
								rayPlayThree.setVisibility(View.INVISIBLE);
							}
							hasHotVideoData = true;
						}
						else
						{
							// An empty list hides the whole hot-video block.
							rayPlayHot.setVisibility(View.GONE);
						}
					}
				}

				// The header is revealed when either the slider or the video block has content;
				// otherwise showHeadView is not called.
				if (hasAdvData || hasHotVideoData)
				{
					listView.showHeadView();
				}

				loadImgTxtData();
			}

		});
		HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
		hashMap2.put("action", "video/GetHotVideolist");
		hashMap2.put("pageSize", "15");
		hotVideoAction.setRequestParams(hashMap2);
		hotVideoAction.execute(true);
	}
	
	/**
	 * Requests up to 15 hot news items for the list body, the last step of the load chain.
	 */
	protected void loadImgTxtData() {
		hotImgTxtAction = new HotImgTxtModelAction(getActivity());

		hotImgTxtAction.setTaskListener(new BaseAction.TaskListener()
		{
			@Override
			public void onPreExecute()
			{

			}

			@Override
			public void onPostExecute ()
			{
				// A column tapped before the list came back has already replaced this page.
				if (getActivity() == null)
				{
					return;
				}
				Object obj = hotImgTxtAction.getData();
				if (obj != null)
				{
					ArrayList<Object> list = (ArrayList<Object>) obj;

					// An empty list keeps whatever items the adapter already held; only a
					// non-empty result replaces them.
					if (list != null && list.size() > 0)
					{
						homeAdapter.clear();
						homeAdapter.addList(list);
						homeAdapter.notifyDataSetChanged();
					}

					// The first-use overlay is considered only once a non-null news result
					// arrives.
					homeLead();
				}
				// The empty view shows only if hasNoData(homeAdapter) is true and neither ads nor
				// hot videos loaded, so the page is not marked empty while its header has content;
				// it then says "no data" instead of onPreExecute's loading text.
				if (hasNoData(homeAdapter) && !hasAdvData && !hasHotVideoData)
				{
					uiNotDataView.setText(R.string.ui_not_data_text);
					uiNotDataView.show();
				}
				else
				{
					uiNotDataView.gone();
				}
			}
		});

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("action", "news/gethotnewslist");
		hashMap.put("pageSize", "15");
		hotImgTxtAction.setRequestParams(hashMap);
		hotImgTxtAction.execute(true);
	}
	
	/**
	 * Shows the homeFrameLayout overlay on the first call ever and hides it on later calls. The
	 * flag is saved as soon as the overlay appears, so it shows at most once even if the user
	 * never touches it.
	 */
	public void homeLead()
	{
		if (SharedPreferencesDao.getHomeLead(getActivity()))
		{
			homeFrameLayout.setVisibility(View.GONE);
		}
		else
		{
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					homeFrameLayout.setVisibility(View.GONE);
					// Returning true consumes the touch, so the first tap only dismisses the
					// overlay and does not reach the views beneath it.
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}

	/**
	 * Opens the ad at the slider's current index through TemplateTypes.skipToTemplate, and does
	 * nothing while the slider has no ads.
	 */
	@Override
	public void callback(int currentItem)
	{
		List<Object> list = largeSlideControl.getAlAdvertinfos();
		if (list != null && list.size() > 0)
		{
			ShowLinkedModel curAdver = (ShowLinkedModel) list.get(currentItem);
			TemplateTypes.skipToTemplate(getActivity(), curAdver, TemplateTypes.ACTIVITYLAUCH);
		}
	}

	/**
	 * Binds a key and an item to a view. onClick plays the item only when the key is 50008 and the
	 * item is a HotVideoModel, using the homeActivity set in initAdapter.
	 */
	public class ItemClickListener implements View.OnClickListener
	{
		private Object	homeItemEntity;

		private int		key;

		public ItemClickListener(int key, Object homeItemEntity)
		{
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v)
		{
			if (key == 50008)
			{// 视频
				if (homeItemEntity instanceof HotVideoModel)
				{
					HotVideoModel video = (HotVideoModel) homeItemEntity;
					PlayerVideoHelper.playerHotMovie(video, homeActivity, new ToastView());
				}
			}
		}

	}

	/**
	 * Slider load callback: isDefaultData true hides the slider and leaves hasAdvData false.
	 * Either way the hot-video request starts next, so the chain continues.
	 */
	@Override
	public void loadHotVedioData(boolean isDefaultData)
	{
		if (isDefaultData)
		{
			largeSlideControl.setVisibility(View.GONE);
		}
		else
			largeSlideControl.setVisibility(View.VISIBLE);
		hasAdvData = !isDefaultData;
		loadVedioData();

	}

	public void onPause()
	{
		super.onPause();
		largeSlideControl.executeStopPlay();
	}

	/**
	 * Shows the loading text in the empty view; loadImgTxtData later swaps it for the no-data text
	 * or hides the view.
	 */
	@Override
	public void onPreExecute()
	{

		uiNotDataView.disableDataView(false);
		uiNotDataView.setText(R.string.notdata_text_loading);
		uiNotDataView.show();
	}

}
