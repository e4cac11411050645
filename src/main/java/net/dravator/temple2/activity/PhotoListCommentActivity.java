/*
 * Lists the comments for one item and lets the user post a new one. Two TakePhotoAction instances
 * split the work: one submits a comment, the other fetches the list. A successful submit triggers
 * a reload of the list. onLoadData checks the network before calling refreshCommentList. The input
 * and back buttons are unclickable while the input view is open or a submit is running, and a
 * gesture not reported as left closes the screen only when the input view is hidden.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;
import net.dravator.temp.view.UINotDataView;

/**
 * 评论
 */
public class PhotoListCommentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Submits comments; its listener disables the buttons before the request and re-enables them
	 * afterwards.
	 */
	private TakePhotoAction shootCommentAction;

	private UINotDataView uiNotDataView;

	private String newsId;
	private UIAlertView alertView;
	private PowerAdapter<CommentModel> powerAdapter;
	/**
	 * Fetches comment pages; its listener handles either a list of CommentModel or null.
	 */
	private TakePhotoAction shootCommentListAction;
	private ImageButton ibtnInput;
	private UICommentInputView uiCommentView;
	private ImageView ivNotComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		showLeftButton("评  论", R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		// initWidget uses the base class's listView, so this set-up call comes first.
		super.initXListView();
		initWidget();
	}

	/**
	 * action is stored in the extras, but initWidget reads back only newsId.
	 */
	public static void commentLauncher(Context context, String newsId, String action){
		Bundle paramBundle = new Bundle();
		paramBundle.putString("newsId", newsId);
		paramBundle.putString("action", action);
		launcher(context, PhotoListCommentActivity.class, paramBundle);
	}

	public void initWidget() {

		Bundle bundle = getIntent().getExtras();
		newsId = bundle.getString("newsId");


		alertView = (UIAlertView) findViewById(R.id.alertView);
		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);

		ivNotComment = (ImageView) findViewById(R.id.ivNotComment);
		// 提交评论
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
					@Override
					public void showState(boolean bol) {
						// While the input view is visible, the input and back buttons stay
						// unclickable; when it hides, they are enabled again.
						if (bol) {
							disableView();
						} else {
							enableView();
						}
					}
					@Override
					public void submit(String submitStr) {
						// A progress alert covers the wait; onPostExecute then shows a success or
						// failure alert.
						alertView.showProgress(R.string.status_sending);
						shootCommentAction.submitShootComment(newsId, submitStr);
					}
				});

		// 评论列表
		powerAdapter = new PowerAdapter<CommentModel>(this,
				R.layout.comment_item_layout, new int[] { com.chinainternetthings.activity.R.id.tvNickName,
						com.chinainternetthings.activity.R.id.tvDate, com.chinainternetthings.activity.R.id.tvContent }, CommentModel.class,
				new String[] { "nickName", "datetime", "content" }) {
		};

		// The adapter binds each CommentModel's nickName, datetime and content, in that order, to
		// the three text views of comment_item_layout.
		super.setAdater(powerAdapter);

		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);

		shootCommentAction = new TakePhotoAction(this);
		shootCommentAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = shootCommentAction.getData();
				if (object != null) {
					// A non-null result is a Boolean success flag. A null result skips both alerts
					// but still re-enables the buttons and stops the refresh.
					boolean bol = (Boolean) object;
					if (bol) {
						uiCommentView.submitFinish();
						alertView.show(R.drawable.request_success,
								R.string.status_comment_success);
						// After a successful submit, the list is fetched again so the new comment
						// appears.
						refreshCommentList();
					} else {
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					}
				}
				enableView();
				stopRefresh();
			}
		});

		shootCommentListAction = new TakePhotoAction(this);
		shootCommentListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}
			@Override
			public void onPostExecute() {
				// stopRefresh runs first, so the refresh indicator ends whatever the result.
				stopRefresh();
				Object object = shootCommentListAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<CommentModel> commentList = (ArrayList<CommentModel>) object;
					int commentSize = 0;
					if (commentList != null) {
						commentSize = commentList.size();
						if (commentSize > 0) {
							// On a refresh the old rows are cleared before adding; otherwise the
							// new page is appended to the rows already shown.
							if (isRefresh) {
								powerAdapter.clear();
							}
							powerAdapter.addAll(commentList, true);
							boolean isMorePage = shootCommentAction.hasNextPage(commentSize);
							showLoadMore(isMorePage);
						} else {
							showLoadMore(false);
						}

					} else {
						showLoadMore(false);
					}
					// Any non-null result hides the empty-state image, even an empty list.
					ivNotComment.setVisibility(View.GONE);
				} else {
					showLoadMore(false);
					// The empty-state image appears only when a refresh returns null and the
					// adapter holds no rows.
					if (isRefresh && hasNoData(powerAdapter)) {
						ivNotComment.setVisibility(View.VISIBLE);
					}
				}
			}

		});

		startRefresh(); // 一开始就刷新
		PageGestureEvent pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(super.listView,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean left) {
						// Finishes the screen only while the comment input is hidden, so the
						// gesture cannot discard text being typed.
						if (left == false) {
							if (!uiCommentView.isShow()) {
								finishactivity(PhotoListCommentActivity.this);
							}
						}
					}
				});
	}

	/**
	 * btnBack comes from the base class; both buttons stay unclickable until enableView runs.
	 */
	public void disableView() {
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		ivNotComment.setVisibility(View.GONE);
		// Without a network, the refresh stops at once and the no-data view shows only if the list
		// is empty. With a network, that view is hidden and the list is fetched.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			refreshCommentList();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(powerAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	/**
	 * Sets up the list request for newsId, then runs it with the current isRefresh flag.
	 */
	public void refreshCommentList() {
		shootCommentListAction.getShootCommentList(newsId);
		shootCommentListAction.execute(isRefresh);// 加载数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput:
			uiCommentView.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns whatever uiCommentView.back() reports for the key press.
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return uiCommentView.back();
	}

}
