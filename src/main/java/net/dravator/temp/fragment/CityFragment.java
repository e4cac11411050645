/*
 * Shows a list of ShowLinkedModel items, fetched in one request by id, under a header that cycles
 * through five bundled landscape pictures with changing animations. onActivityCreated creates the
 * Handler and adapter, loads animations and sizes in initData, adds the header in initView, and
 * then calls startRefresh. A non-empty answer refills the adapter, turns off pull-to-refresh and
 * starts the picture loop. The loop is a single Runnable that reposts itself on handler; it is
 * removed in onPause, in onDestroy and before each restart.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.CityAdapter;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.ScreenUitl;
import net.dravator.temp.common.TemplateTypes;

@SuppressLint("ValidFragment")
public class CityFragment extends BaseFragment implements ViewSwitcher.ViewFactory,
		View.OnClickListener {
	private ShowLinkedModelAction itemsAction;

	private CityAdapter cityAdapter;
	private String id;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * This is the delay between picture switches in milliseconds. initData replaces it with the
	 * sum of the move and gone animation durations from resources.
	 */
	private int MSG_SWITCH_DELAY = 5000;
	private View vLandscapeContainer = null;
	// 水平滚动的ImageView
	private ImageSwitcher ImageSwitch = null;
	/**
	 * Holds the index into landscapeRes of the picture on show; it wraps to 0 after the last
	 * picture.
	 */
	private int iCurLandscapeBitmap = 0;

	private int iLandScapeWidth = 0;
	private int iLandScapeHeight = 0;
	/**
	 * SPACE_WIDTH and SPACE_HEIGHT are the animation move distances. initData also replaces them
	 * from resources, and they pad the picture beyond the screen size.
	 */
	private int SPACE_WIDTH = 120;
	private int SPACE_HEIGHT = 80;
	/**
	 * Static, so it outlives this fragment; initData fills it anew each time it runs.
	 */
	public static ArrayList<Animation> mAnimationList = new ArrayList<Animation>();

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, WeakReference<Bitmap>> mImageCache = new HashMap<Integer, WeakReference<Bitmap>>();

	// 大图切换使用的动画
	private int iCurAnimIndex = 0;

	/**
	 * Used by the system on recreation; onCreate takes id back from the arguments.
	 */
	public CityFragment() {

	}

	public CityFragment(String id) {
		this.id = id;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("id", id);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.city_layout, null);
		this.inflater = inflater;
		initXListView(view);
		initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		cityAdapter = new CityAdapter(getActivity());
		initData();
		initView();
		setAdater(cityAdapter);
		startRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the picture loop so that no switch runs after the fragment is destroyed.
		handler.removeCallbacks(mLandscapeRunable);
	}
	private int[] animArray = {
			R.anim.home_switch_out_radom1, R.anim.home_switch_out_radom2,
			R.anim.home_switch_out_radom3, R.anim.home_switch_out_radom4 };

	private void initData() {
		mAnimationList.clear();
		for (int i = 0; i < animArray.length; i++) {
			mAnimationList.add(AnimationUtils
					.loadAnimation(getActivity(), animArray[i]));
		}

		MSG_SWITCH_DELAY = getResources().getInteger(R.integer.home_anim_duration_move)
				+ getResources().getInteger(R.integer.home_anim_duration_gone);
		SPACE_WIDTH = getResources().getInteger(R.integer.home_anim_move_x);
		SPACE_HEIGHT = getResources().getInteger(R.integer.home_anim_move_y);
		int screenWidth = ScreenUitl.getScreenSize(getActivity()).width();
		// With a screen 1080 pixels wide and move values of 120 and 80, the picture is 1320 wide
		// and 720 + 160 = 880 high. makeView then adds one more move value on each axis, giving
		// 1440 by 960.
		iLandScapeWidth = SPACE_WIDTH * 2 + screenWidth;
		iLandScapeHeight = screenWidth *2/3 + SPACE_HEIGHT * 2;

		itemsAction = new ShowLinkedModelAction(getActivity());
		itemsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The screen was left before the list came back.
				if (getActivity() == null) {
					return;
				}
				stopRefresh();
				Object object = itemsAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) object;
					if (allItem != null && allItem.size() != 0) {
						// execute(true) always asks for a full load, so the adapter is cleared and
						// refilled. An empty list leaves both the rows and the no-data view as
						// they were.
						cityAdapter.clear();
						cityAdapter.addList(allItem, true);
						uiNotDataView.gone();
						// Pull-to-refresh is disabled after the first non-empty list, so pulling
						// cannot repeat this load.
						listView.setPullRefreshEnable(false);
						startLandscapeAnim();
					}
				} else {
					if (hasNoData(cityAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	public void onLoadData() {
		// No page size is sent and super.onLoadData is not called; needimg "1" is passed along
		// with the id.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		requestParams.put("needimg", "1");
		itemsAction.setRequestParams(requestParams);
		itemsAction.execute(true);
	}

	private View landScapelayout;

	private void initView() {
		landScapelayout = inflater.inflate(R.layout.landa_animation_layout,
				null);
		vLandscapeContainer = landScapelayout
				.findViewById(R.id.home_landscape_container);
		ImageSwitch = (ImageSwitcher) landScapelayout
				.findViewById(R.id.iv_home_landscape);
		// The header is three fifths of the screen width high, for example 648 pixels on a screen
		// 1080 wide.
		vLandscapeContainer.getLayoutParams().height = ScreenUitl
				.getScreenSize(getActivity()).width() * 3 / 5;
		ImageSwitch.setFactory(this);
		// Adding this header shifts list positions, and onItemClick accounts for that shift.
		listView.addHeaderView(landScapelayout);
		showLoadMore(false);
	}

	private Animation getNextAnimation() {
		// The index wraps before it is read, so the four loaded animations are handed out in turn:
		// 0, 1, 2, 3, 0.
		if (iCurAnimIndex >= mAnimationList.size()) {
			iCurAnimIndex = 0;
		}

		Animation anim = null;
		if (mAnimationList.size() != 0) {
			anim = mAnimationList.get(iCurAnimIndex);
		} else {
			// When the list is empty, one animation is loaded on the spot for each call.
			anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.home_switch_out_radom2);
		}
		iCurAnimIndex++;
		return anim;
	}

	private void startLandscapeAnim() {
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));
		// Any pending run is removed first so that only one loop is ever scheduled; the first
		// switch follows 500 ms later.
		handler.removeCallbacks(mLandscapeRunable);
		handler.postDelayed(mLandscapeRunable, 500);
	}

	private Runnable mLandscapeRunable = new Runnable() {
		public void run() {
			// The in-animation is set only once, while the out-animation changes on every switch.
			if (ImageSwitch.getInAnimation() == null) {
				ImageSwitch.setInAnimation(getActivity(),
						R.anim.home_switch_in);
			}
			ImageSwitch.setOutAnimation(getNextAnimation());

			showNextLandscape();
			handler.postDelayed(mLandscapeRunable, MSG_SWITCH_DELAY);
		}
	};

	private void showNextLandscape() {
		iCurLandscapeBitmap++;
		if (iCurLandscapeBitmap >= landscapeRes.length) {
			iCurLandscapeBitmap = 0;
		}
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));

	}

	@Override
	public View makeView() {
		// The ImageSwitcher calls this through setFactory to build its image views. FIT_XY
		// stretches each picture to the padded size computed in initData.
		ImageView ivView = new ImageView(getActivity());
		ivView.setScaleType(ImageView.ScaleType.FIT_XY);
		ivView.setLayoutParams(new FrameLayout.LayoutParams(iLandScapeWidth
				+ SPACE_WIDTH, iLandScapeHeight + SPACE_HEIGHT, Gravity.CENTER));

		return ivView;
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(mLandscapeRunable);
		super.onPause();
	}

	private int[] landscapeRes = { R.drawable.landscape_00,
			R.drawable.landscape_01, R.drawable.landscape_02,
			R.drawable.landscape_03, R.drawable.landscape_04, };

	@Override
	public void onResume() {
		// Resuming restarts the loop one second later, even before any list has loaded.
		handler.removeCallbacks(mLandscapeRunable);
		handler.postDelayed(mLandscapeRunable, 1000);
		super.onResume();
	}

	/**
	 * Returns the cached bitmap while it is still reachable. Otherwise it decodes the resource as
	 * RGB_565, at two bytes per pixel, and caches a new weak reference to it.
	 */
	public Bitmap loadBitmapImage(int iResourceId) {
		Bitmap bitmap = null;
		if (mImageCache.containsKey(iResourceId)) {
			WeakReference<Bitmap> weakReference = mImageCache.get(iResourceId);
			bitmap = weakReference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(getResources(), iResourceId,
				options);
		mImageCache.put(iResourceId, new WeakReference<Bitmap>(bitmap));
		return bitmap;
	}
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		// Position 1 is skipped, and position p opens adapter item p - 2, so position 2 opens item
		// 0. A null item opens nothing.
		if (arg2 == 1 || cityAdapter.getItem(arg2 - 2) == null) {

		} else {
			ShowLinkedModel showModel = (ShowLinkedModel) cityAdapter.getItem(arg2 - 2);
			TemplateTypes.skipToTemplate(getActivity(), showModel, TemplateTypes.ACTIVITYLAUCH);
		}
	}
}
