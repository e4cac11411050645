/*
 * Loads one question by its id extra and shows it above its replies. onCreate reads the id, which
 * is 0 when the extra is missing, then loadDetail runs detailAction if there is a network. The
 * action's listener fills the header views and the reply adapter from the returned OpinionReply,
 * or shows a failure alert and the no-data view. The question sits in a list header, so it scrolls
 * together with the replies.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.OpinionReply;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 问政详情：问题(标题、时间、内容)和它的回复。extras：id(int) 问题id。
 */
public class OpinionReplyActivity extends BaseActivity {

	private int opinionId;

	private ListView lvReply;
	private TextView tvOpinionTitle;
	private TextView tvOpinionDate;
	private TextView tvOpinionContent;
	private TextView tvReplyLabel;

	private PowerAdapter<CommentModel> replyAdapter;
	private BaseAction detailAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_reply_activity);
		showLeftButton(getString(R.string.screens_b_opinion_detail), R.xml.white_back_click);
		opinionId = getIntent().getIntExtra("id", 0);
		// Runs before initWidget and loadDetail, because both loadDetail and the action's listener
		// show or hide uiNotDataView.
		initNotDataView();
		initWidget();
		loadDetail();
	}

	private void initWidget() {
		lvReply = (ListView) findViewById(R.id.lvReply);
		View headView = LayoutInflater.from(this).inflate(R.layout.opinion_reply_head_layout, null);
		tvOpinionTitle = (TextView) headView.findViewById(R.id.tvOpinionTitle);
		tvOpinionDate = (TextView) headView.findViewById(R.id.tvOpinionDate);
		tvOpinionContent = (TextView) headView.findViewById(R.id.tvOpinionContent);
		tvReplyLabel = (TextView) headView.findViewById(R.id.tvReplyLabel);
		// isSelectable is false, so the question header scrolls with the replies but does not act
		// as a clickable item.
		lvReply.addHeaderView(headView, null, false);

		replyAdapter = new PowerAdapter<CommentModel>(this, R.layout.comment_item_layout, new int[] {
				R.id.tvNickName, R.id.tvDate, R.id.tvContent }, CommentModel.class, new String[] { "nickName",
				"datetime", "content" }) {
		};
		lvReply.setAdapter(replyAdapter);
		initGestureEvent(lvReply, this);

		detailAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				update(HttpRequestHelper.getOpinionDetail(opinionId));
			}
		};
		detailAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.notdata_text_loading);
			}

			@Override
			public void onPostExecute() {
				Object object = detailAction.getData();
				if (object != null) {
					alertView.hiden();
					OpinionReply opinionReply = (OpinionReply) object;
					tvOpinionTitle.setText(opinionReply.getTitle());
					tvOpinionDate.setText(opinionReply.getDatetime());
					tvOpinionContent.setText(opinionReply.getContent());
					// The adapter is cleared on each successful load, so a reload replaces the
					// replies instead of adding to them. With no replies only the label changes,
					// and notifyDataSetChanged redraws the now empty list.
					replyAdapter.clear();
					if (opinionReply.getReplyList() != null && opinionReply.getReplyList().size() > 0) {
						tvReplyLabel.setText(R.string.screens_b_opinion_reply);
						replyAdapter.addAll(opinionReply.getReplyList(), true);
					} else {
						tvReplyLabel.setText(R.string.screens_b_opinion_not_reply);
						replyAdapter.notifyDataSetChanged();
					}
				} else {
					// A null result shows both the failure alert and the no-data view.
					alertView.show(R.drawable.network_error, R.string.screens_b_opinion_load_fail);
					uiNotDataView.show();
				}
			}
		});
	}

	private void loadDetail() {
		// Without a network only the alert and the no-data view show, and detailAction is not run.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			detailAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			uiNotDataView.show();
		}
	}
}
