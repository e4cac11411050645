/*
 * Adds a comment thread to the news page it inherits. initWidget wires two actions: one loads
 * comments page by page into commentAdapter, and one posts a new comment. The right title-bar
 * button flips showComment, which swaps the web view for the comment list; the first time the list
 * opens empty it triggers a refresh, and onLoadData then fetches a page. commentCount is seeded
 * from the loaded news detail and raised after each accepted post. The back key first closes the
 * input bar and then leaves the comment list.
 */
package net.dravator.ejiaojiang.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.view.UICommentInputView;

/**
 * 新闻详情页(0/2 类新闻)：正文同 NewsContentActivity，另有评论。
 * 标题栏右边按钮显示评论数，点它在正文和评论列表之间切换；底部"写评论"打开输入栏发表评论。
 */
public class NewsDetailActivity extends NewsContentActivity implements View.OnClickListener {

	private Button btnWriteComment;
	private UICommentInputView uiCommentView;
	private TextView tvNotComment;

	private PowerAdapter<CommentModel> commentAdapter;
	private BaseAction commentListAction;
	private BaseAction submitCommentAction;
	/**
	 * Text of the comment being posted. submitComment sets it just before submitAction runs,
	 * because doInbackground reads it from this field rather than taking it as a parameter.
	 */
	private String commentContent;

	/**
	 * Comment total shown on btnRight. It is seeded in onNewsLoaded and then only incremented
	 * locally on each successful post, not fetched again.
	 */
	private int commentCount;
	/** true 显示评论列表，false 显示正文 **/
	private boolean showComment = false;

	@Override
	protected int getLayoutRes() {
		return R.layout.news_detail_activity;
	}

	@Override
	protected void initWidget() {
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		tvNotComment = (TextView) findViewById(R.id.tvNotComment);
		btnWriteComment = (Button) findViewById(R.id.btnWriteComment);
		btnWriteComment.setOnClickListener(this);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		// showState(true) means the input bar has opened, so the write button hides while the bar
		// is up and comes back when it closes.
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
			@Override
			public void showState(boolean bol) {
				btnWriteComment.setVisibility(bol ? View.GONE : View.VISIBLE);
			}

			@Override
			public void submit(String submitStr) {
				submitComment(submitStr);
			}
		});

		// 评论列表
		super.initXListView();
		commentAdapter = new PowerAdapter<CommentModel>(this, R.layout.comment_item_layout, new int[] {
				R.id.tvNickName, R.id.tvDate, R.id.tvContent }, CommentModel.class, new String[] { "nickName",
				"datetime", "content" }) {
		};
		setAdater(commentAdapter);

		commentListAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				update(HttpRequestHelper.getCommentList(requestParams));
			}
		};
		// The map is built once here, so newsId is captured with its value at the time initWidget
		// runs; every page asks for 15 comments.
		HashMap<String, Object> listParams = new HashMap<String, Object>();
		listParams.put("action", "News/GetNewsCommentList");
		listParams.put("pageSize", "15");
		listParams.put("newsId", newsId);
		commentListAction.setRequestParams(listParams);
		commentListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The refresh indicator stops first, whether or not any data came back.
				stopRefresh();
				Object object = commentListAction.getData();
				ArrayList<CommentModel> comments = (ArrayList<CommentModel>) object;
				// A null or empty page leaves the adapter untouched, even on a refresh, and hides
				// load more. Otherwise a refresh replaces the list and a later page is appended to
				// it.
				if (comments != null && comments.size() > 0) {
					if (isRefresh) {
						commentAdapter.clear();
					}
					commentAdapter.addAll(comments, true);
					showLoadMore(commentListAction.hasNextPage(comments.size()));
				} else {
					showLoadMore(false);
				}
				// Evaluated after the merge, so the "no comments" label follows what the adapter
				// holds in total, not just the latest page.
				tvNotComment.setVisibility(hasNoData(commentAdapter) ? View.VISIBLE : View.GONE);
			}
		});

		submitCommentAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				// 没登录时 userId 为 -1，同图集评论
				int userId = -1;
				if (UIApplication.application.getUserModel() != null) {
					userId = UIApplication.application.getUserModel().getUserId();
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", "News/InsertComment");
				params.put("newsId", newsId);
				params.put("content", commentContent);
				params.put("userId", userId);
				update(HttpRequestHelper.submitComment(params));
			}
		};
		submitCommentAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.status_sending);
			}

			@Override
			public void onPostExecute() {
				Object object = submitCommentAction.getData();
				// Only a Boolean true counts as success. Null or false shows the failure alert and
				// does not call submitFinish on the input bar.
				if (object != null && (Boolean) object) {
					uiCommentView.submitFinish();
					alertView.show(R.drawable.request_success, R.string.status_comment_success);
					commentCount++;
					showCommentCount();
					// With the list on screen the comments reload at once, so the new comment
					// appears.
					if (showComment) {
						startRefresh();
					} else {
						// 下次打开评论列表时重新加载
						commentAdapter.clear();
						commentAdapter.notifyDataSetChanged();
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.status_comment_fail);
				}
			}
		});
	}

	@Override
	protected void onNewsLoaded(NewsDetailModel detail) {
		// Called with the loaded article. The right button is made visible only here, so the
		// comment count exists before the button can be used.
		commentCount = detail.getCommentCount();
		btnRight.setVisibility(View.VISIBLE);
		showCommentCount();
	}

	private void showCommentCount() {
		// While comments are showing, the button reads "back to article" and must not be
		// overwritten. switchComment(false) calls this method again to put the count back.
		if (!showComment) {
			btnRight.setText(getString(R.string.screens_b_comment_count, commentCount));
		}
	}

	private void submitComment(String content) {
		// Without a network nothing is sent, commentContent is not changed and submitFinish is not
		// called.
		if (UIApplication.application.isHasNetWork()) {
			commentContent = content;
			submitCommentAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * 在正文和评论列表之间切换
	 */
	private void switchComment(boolean show) {
		showComment = show;
		if (show) {
			webView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			btnRight.setText(R.string.screens_b_back_article);
			// Loads only when the adapter is empty: on the first open, or after a post made while
			// the article was showing cleared it. Otherwise the earlier list is reused.
			if (commentAdapter.getCount() == 0) {
				startRefresh();
			}
		} else {
			listView.setVisibility(View.GONE);
			// The empty label is hidden as well, since onPostExecute may have shown it over the
			// list.
			tvNotComment.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			showCommentCount();
		}
	}

	@Override
	protected void onLoadData() {
		// isRefresh is passed to the action and is also what onPostExecute checks to decide
		// whether the adapter is cleared.
		super.onLoadData();
		tvNotComment.setVisibility(View.GONE);
		if (UIApplication.application.isHasNetWork()) {
			commentListAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRight:
			switchComment(!showComment);
			break;
		case R.id.btnWriteComment:
			uiCommentView.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// 先关输入栏，再从评论回到正文
		if (uiCommentView.back()) {
			// Each branch returns true once it has handled the key. false comes back only when
			// neither the input bar nor the comment list was open.
			return true;
		}
		if (showComment) {
			switchComment(false);
			return true;
		}
		return false;
	}
}
