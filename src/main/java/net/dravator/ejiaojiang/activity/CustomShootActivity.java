/*
 * Shows a multi-column image list for one custom page and lets a logged-in user pick a photo from
 * the camera or from storage to upload to that page. The page's id and title come from the
 * launching intent's extras. onCreate wires the views, then initData builds the adapter and a
 * TakePhotoAction whose listener fills the list each time a request finishes. onLoadData overrides
 * the base-class hook: it points that action at the page id and runs it, replacing or appending
 * items depending on isRefresh. After a non-null result, a guide overlay appears the first time
 * only. A picked photo comes back through onActivityResult, which passes it on through an
 * application-wide param and opens the upload screen.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.MultiColumnImageListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

/**
 * 自定义页面拍客列表页面
 */
public class CustomShootActivity extends BaseMultiColumnImageActivity implements View.OnClickListener {
	private UIMediaChoiceView mediaChoiceView;
	private MultiColumnImageListAdapter multiColumnImageListAdapter;
	private UIUploadCameraView uploadCameraView;
	private FrameLayout shootCameraLeadLayout;
	private GetSysMedia getSysMedia;
	private TakePhotoAction takePhotoAction;
	String id;
	String title;
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_shoot_layout);
		initMultiColumnImageListView();
		initNotImgView();
		
		shootCameraLeadLayout=(FrameLayout)findViewById(R.id.shootCameraLeadLayout);
		uploadCameraView=(UIUploadCameraView)findViewById(R.id.uploadCameraView);
		// A tap on the camera view needs a logged-in user; without one it shows a toast, opens
		// login and returns before the chooser appears.
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {
			
			@Override
			public void click() {
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(CustomShootActivity.this);
					return;
				}
				mediaChoiceView.show();
			}
		});
		bundle = getIntent().getExtras();
		// A missing title or id becomes an empty string, so later calls such as showLeftButton and
		// the request never get null.
		title = bundle.getString("title") == null ? "" : bundle.getString("title");
		id = bundle.getString("id") == null ? "" : bundle.getString("id");
		showLeftButton(title, R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);

		// This is assigned after the camera listener above is registered, which works because that
		// listener reads the field only on a tap, after onCreate has finished.
		mediaChoiceView=(UIMediaChoiceView)findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			
			@Override
			public void choice(int type) {
				// Type 1 takes a new camera photo and type 2 picks one from storage; any other
				// value does nothing.
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					getSysMedia.getPhotoFromSdCard();

				}
			}
		});
		initGestureEvent(listView,this);
		initScrollListener();
		initData();

	}
	private void initData(){
		multiColumnImageListAdapter=new MultiColumnImageListAdapter(this);
		setAdater(multiColumnImageListAdapter);
		takePhotoAction=new TakePhotoAction(this);
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The refresh indicator stops before any branch, so it ends whether or not data
				// came back.
				stopRefresh();
				Object object = takePhotoAction.getData();
				if (object != null) {
					ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// Old items are cleared only when a refresh brings at least one new
							// item, so an empty refresh leaves the current content on screen.
							if (isRefresh) {
								multiColumnImageListAdapter.clear();
							}
							multiColumnImageListAdapter.addItemLast(alNews,true);
						}
					}
					// The page size, which is 0 for an empty page, decides whether load-more stays
					// available.
					showLoadMore(takePhotoAction.hasNextPage(size));
					uiNotDataView.gone();
					checkNewLead();
				} else {
					// With no data, the empty-state view appears only on a refresh while the
					// adapter holds nothing; load-more is always turned off.
					if (isRefresh && hasNoData(multiColumnImageListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		loadData(multiColumnImageListAdapter);
		// This is created last, but the chooser listener uses it only on a user tap, after
		// onCreate has returned.
		getSysMedia=new GetSysMedia(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initScrollListener(){
		multiImageColumnListView.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbMultiColumnBaseAbsListView view,
					int scrollState) {
				// pause image loading while the list is moving
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					UIApplication.application.getImageLoader().pauseWork(true);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					UIApplication.application.getImageLoader().pauseWork(false);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					UIApplication.application.getImageLoader().pauseWork(true);
				}
			}
			
			@Override
			public void onScroll(AbMultiColumnBaseAbsListView view,
					int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	public void checkNewLead() {
		// A stored true means the guide has already been shown, so it stays hidden.
		boolean newLead = SharedPreferencesDao.getShootLead(this);
		if (newLead) {
			shootCameraLeadLayout.setVisibility(View.GONE);
		} else {
			// Any touch hides the overlay and returns true to consume the event, so it does not
			// reach the list underneath.
			shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shootCameraLeadLayout.setVisibility(View.GONE);
					return true;
				}
			});
			shootCameraLeadLayout.setVisibility(View.VISIBLE);
			// The flag is saved when the overlay appears, not when it is dismissed, so the guide
			// shows once even if it is never touched.
			SharedPreferencesDao.saveShootLead(CustomShootActivity.this, true);

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-null entity comes back only for a picked photo; other results are ignored here.
		MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode,resultCode, data);
		if (mediaEntity != null) {
			// The chosen media goes through the application-wide "media" param rather than the
			// intent. The id travels in the bundle as mid, with the shoot type.
			UIApplication.application.setParam("media", mediaEntity);
			mediaChoiceView.hiden();
			Bundle extrBundle = new Bundle();
			extrBundle.putString("mid", id);
			extrBundle.putInt("type", TakePhotoAction.SHOOT_UPLOAD);
			ShootUploadActivity.launcher(CustomShootActivity.this,ShootUploadActivity.class, extrBundle);
		}
	}
	@Override
	public void onLoadData(){
		super.onLoadData();
		// With a network connection the action is given the page id and then run with isRefresh.
		// Without one, the refresh stops, a network error alert appears, and the empty view shows
		// only if nothing has been loaded yet.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			takePhotoAction.getConventientlyShoot(id);
			takePhotoAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(multiColumnImageListAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}
	public boolean back() {
		return mediaChoiceView.back();
	}
	
	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}
}
