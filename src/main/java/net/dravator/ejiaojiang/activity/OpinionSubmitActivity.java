/*
 * Posts a question typed by a logged-in user and closes the page once it is accepted. onClickRight
 * checks login, non-empty trimmed text and the network, in that order, then runs submitAction with
 * the text stored in content; the action sends the login user id along with it. A true result sets
 * submitSuccess, and the page finishes when the success alert's animation ends. Any other result
 * turns the send button back on.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.view.UIAlertView;

/**
 * 我要提问：登录用户填写问题，标题栏右边按钮提交(answer/saveanswer)，成功后关闭页面。
 * extras：title 预填的问题文字(新问题为空)。
 */
public class OpinionSubmitActivity extends BaseActivity {

	private EditText etOpinion;
	private UIAlertView alertView;
	private BaseAction submitAction;
	private String content;
	/**
	 * Read by the alert's stopAnim callback: only after a successful post does the end of the
	 * animation close the page, so failure alerts leave it open.
	 */
	private boolean submitSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_submit_activity);
		showAllButton(getString(R.string.screens_b_opinion_submit), R.xml.white_back_click,
				R.xml.suggestion_send_click);
		initWidget();
	}

	private void initWidget() {
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (submitSuccess) {
					finishactivity(OpinionSubmitActivity.this);
				}
			}
		});
		etOpinion = (EditText) findViewById(R.id.etOpinion);
		// Prefilled from the title extra, which the user can edit before sending.
		etOpinion.setText(getIntent().getStringExtra("title"));

		submitAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				int userId = Integer.parseInt(UIApplication.application.getLoginUserId());
				update(HttpRequestHelper.submitRequest(userId, content));
			}
		};
		submitAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// The send button is disabled while sending and stays disabled after success,
				// since the page is about to close.
				btnRight.setEnabled(false);
				alertView.showProgress(R.string.status_sending);
			}

			@Override
			public void onPostExecute() {
				Object object = submitAction.getData();
				if (object != null && (Boolean) object) {
					submitSuccess = true;
					alertView.show(R.drawable.request_success, R.string.screens_b_opinion_success);
				} else {
					btnRight.setEnabled(true);
					alertView.show(R.drawable.network_error, R.string.screens_b_opinion_fail);
				}
			}
		});
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		// Login is checked first, so a user who is not logged in never reaches the text or network
		// checks.
		if (!LoginHelper.login(this, true)) {
			ToastView.showToast("请先登录!");
			return;
		}
		// Stored in a field because doInbackground reads content when the action runs.
		content = etOpinion.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			alertView.show(R.drawable.network_error, R.string.screens_b_opinion_null);
			return;
		}
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
			return;
		}
		KeyboardManager.getStance().hidenSoftKeyboard(this, etOpinion.getWindowToken());
		submitAction.execute(true);
	}
}
