/*
 * Shows a slideshow of linked entries in a pager, with a title line and indicator dots, and
 * advances it after four one-second sleeps. Entries come from HomeAvdAction through execute(), or
 * from a caller-supplied listener through AdvListTask. Both paths copy the entries into
 * ViewPagerAdapter and show the first title. For two or more entries they also build the dots and
 * start autoplay. The autoplay AsyncTask counts on a background thread and calls autoMove on the
 * UI thread, while PageChangeListener keeps topcurrentindex, the title, the dots and the shared
 * counter i in step with swipes. A touch that moves less than 10 px reports topcurrentindex to the
 * click listener.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.HomeAvdAction;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 首页幻灯片控件
 * 
 */
public class LargeSlideControl extends LinearLayout {

	private ImageView pointImage;
	private LinearLayout llFlipPoint;
	/**
	 * Most recently loaded list; the pages read from the adapter's own copy of it, not from this
	 * list.
	 */
	private List alAdvertinfos;
	private ViewPagerAdapter indexSlideImgAdapter;
	Context context;
	private RelativeLayout rlAdvertLayout;
	private RelativeLayout rlViewFlipperBottom;
	private LinearLayout rlViewFlipperBottomPoint;

	private HomeAvdAction homeAdvAction;
	private ImageView[] pointImages;
	private HashMap<String, Object> requestParams = new HashMap<String, Object>();
	/**
	 * Stays true until a HomeAvdAction load yields at least one entry, and is reported to
	 * loadHotListener after each such load.
	 */
	private boolean hasNoAdvData = true;
	private TextView advTextView;
	/**
	 * Index of the page treated as current; autoMove and onPageSelected set it, each load with two
	 * or more entries resets it to 0, and taps pass it to the click callback.
	 */
	private int topcurrentindex = 0;
	private HomeViewPager viewPager = null;
	/**
	 * Starts as a never-run task with its loop flag true, so the first executeStartPlay can run it
	 * without replacing it.
	 */
	ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();
	private AdvListTask advListTask;
	private CallBackRequestWebDataListener callBackRequestWebDataListener = null;
	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

	public LargeSlideControl(Context _context) {
		super(_context);
		this.context = _context;
		init();
	}

	public LargeSlideControl(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
		this.context = _context;
		init();
	}

	/**
	 * AdvListTask exists only after this call, and callBackRequestWebDataListener must be set
	 * before it runs, because both its doInBackground and its onPostExecute call that listener.
	 */
	public void setAdvListTask() {
		advListTask = new AdvListTask();
	}

	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

	public AdvListTask getAdvListTask() {
		return advListTask;
	}

	/**
	 * 实现广告异步的回调接口
	 * 
	 */
	public interface CallBackRequestWebDataListener {
		List<ShowLinkedModel> doInBackground();

		void onPostExecute();
	}

	/**
	 * 幻灯片点击回调接口
	 * 
	 * 
	 */
	public interface CallBackViewPagerOnclickListener {
		void callback(int index);
	}

	/**
	 * 实现广告异步的回调接口
	 * 
	 */
	public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	public HomeViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(HomeViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void init() {
		// The layout is inflated with no parent and then added, so it becomes a child of this
		// control and the findViewById calls below search inside it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewpager_layout, null);
		this.addView(view);
		rlAdvertLayout = (RelativeLayout) this.findViewById(R.id.rlAdvertLayout);
		indexSlideImgAdapter = new ViewPagerAdapter(context);
		viewPager = (HomeViewPager) this.findViewById(R.id.indexViewPager);
		homeAdvAction = new HomeAvdAction(context);
		advTextView = (TextView) this.findViewById(R.id.txtAdvertTitle);
		rlViewFlipperBottom = (RelativeLayout) this
				.findViewById(R.id.rlViewFlipperBottomPoint);
		// Must come after rlViewFlipperBottom is looked up, because it changes that view's
		// background.
		makeBgBlur();
		llFlipPoint = (LinearLayout) this.findViewById(R.id.llpoint);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		viewPager.setAdapter(indexSlideImgAdapter);
	}

	private void makeBgBlur() {
		// An alpha of 127 out of 255 makes the bottom strip's background about half transparent.
		rlViewFlipperBottom.getBackground().setAlpha(127);
	}

	/**
	 * Builds one indicator dot per entry with the first marked selected, replacing the dots of an
	 * earlier load.
	 */
	private void circlePoint(int pointNum) {
		llFlipPoint.removeAllViews();
		LayoutParams params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every dot, giving each dot 10 px on its left and
		// right.
		params.setMargins(10, 0, 10, 0);
		pointImages = new ImageView[pointNum];
		for (int i = 0; i < pointNum; i++) {
			pointImage = new ImageView(context);
			pointImage.setLayoutParams(params);
			if (i == 0) {
				pointImage
						.setBackgroundResource(R.drawable.adv_calendar_selected);
			} else {
				pointImage.setBackgroundResource(R.drawable.adv_calendar_normal);
			}
			pointImages[i] = pointImage;
			llFlipPoint.addView(pointImages[i]);
		}
	}

	public void execute() {
		// Sets a new listener on every call; onPreExecute empties the pages and shows a
		// placeholder, and onPostExecute fills the pages from getAdvLists.
		homeAdvAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				if (loadHotListener != null) {
					loadHotListener.onPreExecute();
				}
				indexSlideImgAdapter.clear();
				ImageView img = new ImageView(context);
				img.setBackgroundResource(R.drawable.home_big_bg);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				// The placeholder is added straight to the pager, outside the adapter; it stays if
				// the load yields nothing, and removeAllViews takes it away once entries arrive.
				viewPager.addView(img);
			}

			/**
			 * 在界面显示完成后立即执行的动作
			 */
			@Override
			public void onPostExecute() {
				alAdvertinfos = homeAdvAction.getAdvLists();
				if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
					viewPager.removeAllViews();
					rlAdvertLayout.setVisibility(View.VISIBLE);
					indexSlideImgAdapter.setData(alAdvertinfos);
					viewPager.setBackgroundDrawable(null);
					if (alAdvertinfos.get(0) instanceof ShowLinkedModel) {
						ShowLinkedModel info = (ShowLinkedModel) alAdvertinfos
								.get(0);
						advTextView.setText(info.getTitle());
					}
					// Size is above 0 here, so two cases remain: one entry hides the dots and
					// starts no autoplay; three entries, for example, build 3 dots with the first
					// selected, reset the index to 0 and start the loop.
					if (alAdvertinfos.size() == 0
							|| alAdvertinfos.size() >= 2) {
						if (alAdvertinfos.size() >= 2) {
							llFlipPoint.setVisibility(View.VISIBLE);
							circlePoint(alAdvertinfos.size());
							topcurrentindex = 0;
							executeStartPlay();
							Log.v("STEVEN", "任务后的操作");
							viewPager.setCurrentItem(0);
						}
					} else {
						llFlipPoint.setVisibility(View.GONE);
					}
					hasNoAdvData = false;
				} else {
					hasNoAdvData = true;
				}

				// Runs after every load, passing true when the list was null or empty.
				if (loadHotListener != null)
					loadHotListener.loadHotVedioData(hasNoAdvData);

			}

		});

		// requestParams is read at this point, so setRequestParams has to be called before execute
		// to take effect.
		homeAdvAction.setRequestParams(requestParams);
		homeAdvAction.execute(true); // 一定要调用此方法开始执行
		Log.v("STEVEN", "任务我执行了");
	}

	/**
	 * 设置广告列表
	 * 
	 * @param objects
	 */
	public void setAlAdvertinfos(List<Object> objects) {
		// Only the adapter's data changes; alAdvertinfos, the dots, the title and autoplay are
		// left as they were.
		indexSlideImgAdapter.setData(objects);
	}

	public List<Object> getAlAdvertinfos() {
		// Returns the adapter's list, so it reflects what the pages show rather than
		// alAdvertinfos.
		return indexSlideImgAdapter.getAlObjects();
	}

	public ViewPagerAdapter getIndexSlideImgAdapter() {
		return indexSlideImgAdapter;
	}

	public void setIndexSlideImgAdapter(
			ViewPagerAdapter indexSlideImgAdapter) {
		this.indexSlideImgAdapter = indexSlideImgAdapter;
	}

	public LinearLayout getRlViewFlipperBottomPoint() {
		return rlViewFlipperBottomPoint;
	}

	public void setRlViewFlipperBottomPoint(
			LinearLayout rlViewFlipperBottomPoint) {
		this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
	}

	/**
	 * 自动向前播放
	 */
	public void autoMove() {
		// The autoplay loop calls this once per cycle; with 3 entries, index 2 becomes 3, equals
		// the size and wraps to 0. With an empty list the index rises to 1, fails the bound check
		// and nothing changes.
		if (getAlAdvertinfos() == null) {
			return;
		}
		topcurrentindex++;
		if (topcurrentindex == getAlAdvertinfos().size()) {
			topcurrentindex = 0;
		}
		if (topcurrentindex < getAlAdvertinfos().size()) {
			Object object = getAlAdvertinfos().get(topcurrentindex);
			if (object != null) {
				ShowLinkedModel mainScreenEntity = (ShowLinkedModel) object;
				advTextView.setText(mainScreenEntity.getTitle());
				// A page change here fires onPageSelected, which also moves the dots and resets
				// the counter i.
				viewPager.setCurrentItem(topcurrentindex);
			}
		}
	}

	/**
	 * Starts autoplay only when no task is running; a task whose loop flag was cleared is
	 * replaced, because it cannot be executed again. The endless loop runs on the thread pool,
	 * not on the serial executor that every other AsyncTask waits for.
	 */
	public void executeStartPlay() {
		// Reads the inner task's private flag directly, which Java permits from the enclosing
		// class.
		if (!executeDataAsync.isrunning) {
			if (!executeDataAsync.isExecutedata()) {
				executeDataAsync = new ExecuteDataAsync();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				executeDataAsync.execute();
			}
		}
	}

	/**
	 * 停止幻灯片播放
	 */
	public void executeStopPlay() {
		if (executeDataAsync.isrunning) {
			// Calling onCancelled directly clears the loop flag and marks the task not running,
			// but the thread is not interrupted; the loop ends only after its current wait, which
			// can still publish one more advance.
			executeDataAsync.onCancelled();
		}
	}

	/**
	 * 执行幻灯片自循环异步，每4秒切换一次
	 * 
	 */
	public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

		/**
		 * Loop condition for doInBackground; it starts true, so a fresh task counts as reusable,
		 * and it becomes false once stopped.
		 */
		private boolean executedata = true;
		/**
		 * True from onPreExecute until onPostExecute or a stop; executeStartPlay checks it so that
		 * only one loop is started.
		 */
		private boolean isrunning = false;

		@Override
		protected void onPreExecute() {
			this.setExecutedata(true);
			setIsrunning(true);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			this.setExecutedata(false);
			setIsrunning(false);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			setIsrunning(false);
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			while (isExecutedata()) {
				try {
					// i belongs to the outer control, so onPageSelected can reset it to 0 on the
					// UI thread; after a swipe, the next auto-advance therefore comes about four
					// seconds later.
					i = 0;
					while (i < 4) {
						Thread.sleep(1000);
						i++;
					}
					// Hands off to onProgressUpdate on the UI thread, where views may be changed;
					// the value 0 is never read.
					publishProgress(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			autoMove();
			super.onProgressUpdate(values);
		}

		public boolean isIsrunning() {
			return isrunning;
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

	}

	/**
	 * Seconds elapsed in the current autoplay wait, counting from 0 up to 4.
	 */
	private int i = 0;

	/*
	 * 
	 * Description : 页面控制
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int pos) {
			// Runs for swipes and for setCurrentItem calls; each entry is cast to ShowLinkedModel,
			// so the list must hold only that type.
			if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
				topcurrentindex = pos;
				ShowLinkedModel showModel = (ShowLinkedModel) getAlAdvertinfos()
						.get(pos);
				if (showModel != null) {
					advTextView.setText(showModel.getTitle());
					flipPoint(pos);
					i = 0;
				}
			}
		}

		public void onPageScrollStateChanged(int pos) {
		}

		public void onPageScrolled(int pos, float positionOffset,
				int positionOffsetPixels) {
		}
	}

	/**
	 * 切换点
	 * 
	 * @param pos
	 */
	private void flipPoint(int pos) {
		// Depends on pointImages that circlePoint built for the current list size; with 3 entries
		// and pos 1, dot 1 gets the selected drawable and dots 0 and 2 get the normal one.
		for (int i = 0; i < getAlAdvertinfos().size(); i++) {
			pointImages[pos]
					.setBackgroundResource(R.drawable.adv_calendar_selected);
			if (i != pos) {
				pointImages[i]
						.setBackgroundResource(R.drawable.adv_calendar_normal);
			}
		}
	}

	private Float downX;
	private Float upX;
	private Float lastDistance;

	/**
	 * 根据移动距离来判断是否按下还是像右或者向左滑动
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Records x on down; on up, a horizontal move under 10 px counts as a tap on the
			// current page, reported only when the adapter has entries. Vertical movement is not
			// checked.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				upX = event.getX();
				lastDistance = Math.abs(upX - downX);
				if (lastDistance < 10) {
					if (indexSlideImgAdapter.getAlObjects() != null
							&& indexSlideImgAdapter.getAlObjects().size() > 0) {
						viewPagerOnclickListener.callback(topcurrentindex);
					}
				}
			}
			// Returning false leaves the event to the pager, so swiping keeps working.
			return false;
		}
	};

	public HashMap<String, Object> getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * 广告数据异步任务
	 * 
	 */
	public class AdvListTask extends
			AsyncTask<String, String, List<Object>> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background call; clearing the adapter empties the
			// pager while loading, and this path adds no placeholder.
			alAdvertinfos = new ArrayList<Object>();
			indexSlideImgAdapter.clear();
			super.onPreExecute();
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			// Runs off the UI thread, so the listener's doInBackground must not touch views.
			alAdvertinfos = callBackRequestWebDataListener.doInBackground();
			Log.v("STEVEN", "后台广告数据开始执行");
			return alAdvertinfos;
		}

		@Override
		protected void onPostExecute(List<Object> result) {

			if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
				viewPager.removeAllViews();
				rlAdvertLayout.setVisibility(View.VISIBLE);
				indexSlideImgAdapter.setData(alAdvertinfos);
				viewPager.setBackgroundDrawable(null);
				indexSlideImgAdapter.notifyDataSetChanged();

				if (alAdvertinfos.get(0) instanceof ShowLinkedModel) {
					ShowLinkedModel info = (ShowLinkedModel) alAdvertinfos
							.get(0);
					advTextView.setText(info.getTitle());
				}
				// The same rule as in execute applies, except that one entry leaves the dots'
				// visibility as it was.
				if (alAdvertinfos.size() == 0 || alAdvertinfos.size() >= 2) {
					if (alAdvertinfos.size() >= 2) {
						llFlipPoint.setVisibility(View.VISIBLE);
						circlePoint(alAdvertinfos.size());
						topcurrentindex = 0;
						executeStartPlay();
					}
				}
			}

			if (alAdvertinfos != null) {
				// The entries survive this clear because setData above copied them into the
				// adapter; the pages keep them and alAdvertinfos is left empty.
				alAdvertinfos.clear();
			}

			callBackRequestWebDataListener.onPostExecute();
			Log.v("STEVEN", "任务后的操作");
			viewPager.setCurrentItem(0);
			super.onPostExecute(result);
		}
	}

	/**
	 * Notified before and after each HomeAvdAction load; it may be null, which is checked at each
	 * use.
	 */
	private OnLoadHotVedioListener loadHotListener;

	public void setOnLoadHotListener(OnLoadHotVedioListener loaListener) {
		loadHotListener = loaListener;
	}

	/**
	 * 加载热点视频接口
	 * 
	 * 
	 */
	public interface OnLoadHotVedioListener {

		/**
		 * hasNoAdvData is true when no entries were loaded.
		 */
		void loadHotVedioData(boolean hasNoAdvData);

		void onPreExecute();
	}

}
