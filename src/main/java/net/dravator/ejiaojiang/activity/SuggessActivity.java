/*
 * A feedback form: the user types a suggestion and taps the right title button to send it.
 * onClickRight checks login, non-empty text and the network, then shows a progress alert and hands
 * the trimmed text to SuggestionAction. The action's listener disables the send button while it
 * runs and then shows a success or error alert. submitSuccess is set only on a true result, and
 * the alert's stopAnim callback closes the screen only when it is set, so the screen stays open
 * after a failure.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.SuggestionAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.common.PhoneUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.view.UIAlertView;

public class SuggessActivity extends BaseActivity {

	private EditText etSuggess;
	private SuggestionAction suggestionAction;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;
	private boolean submitSuccess = false;
	private TextView tvPhoneInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggess_submit_activity);
		showAllButton("意见反馈", R.xml.white_back_click,
				R.xml.suggestion_send_click);
		initWidget();

	}

	/**
	 * Needs an Activity context, because it casts to Activity to set the slide-in transition.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, SuggessActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (submitSuccess) {
					finishactivity(SuggessActivity.this);
				}
			}
		});
		etSuggess = (EditText) findViewById(R.id.etSuggess);
		// Prefills the field with the optional "name" extra; getStringExtra gives null when it is
		// absent.
		etSuggess.setText(getIntent().getStringExtra("name"));
		softKeyboardManager = KeyboardManager.getStance();
		tvPhoneInfo = (TextView) findViewById(R.id.tvPhoneInfo);
		// The device line joins the model, OS and app versionName, e.g. "设备:X 系统:Y 版本:Z".
		tvPhoneInfo.setText("设备:"+PhoneUtil.getPhoneModel()+" 系统:"+PhoneUtil.getPhoneOs()+" 版本:"+PackageUtil.getPackageInfo().versionName);
		suggestionAction = new SuggestionAction(this);
		suggestionAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				btnRight.setEnabled(false);
			}

			@Override
			public void onPostExecute() {

				Object object = suggestionAction.getData();
				if (object != null) {

					// The action's data is read as a Boolean: true means accepted, false means
					// rejected.
					boolean submit = (Boolean) object;
					if (submit) {
						submitSuccess = true;
						alertView.show(R.drawable.request_success,
								R.string.success_sugesstion);
						 
					} else {
						// The send button is enabled again so the user can retry after a
						// rejection.
						btnRight.setEnabled(true);
						alertView.show(R.drawable.network_error,
								R.string.error_sugesstion);
					}
				} else {
					// A null result hides the alert and enables the send button again.
					btnRight.setEnabled(true);
					alertView.hiden();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Locks the text field; goneLogin below unlocks it again.
	 */
	public void showLogin() {

		etSuggess.setEnabled(false);

	}

	public void goneLogin() {

		etSuggess.setEnabled(true);

	}

	public boolean checkInput() {
		boolean valid = true;
		// Because of trim, whitespace-only text counts as empty, so "   " fails and shows the
		// suggess_null alert.
		if (TextUtils.isEmpty(etSuggess.getText().toString().trim())) {
			alertView.show(R.drawable.network_error, R.string.suggess_null);
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		// A false login result only shows a toast, and nothing is checked or sent.
		if (LoginHelper.login(this, true)) {
			if (checkInput()) {
				if (UIApplication.application.isHasNetWork()) {
					softKeyboardManager.hidenSoftKeyboard(this,
							etSuggess.getWindowToken());
					alertView.showProgress(R.string.status_sending);
					suggestionAction.submitSugesstion(etSuggess.getText()
							.toString().trim());
				} else {
					alertView
							.show(R.drawable.network_error, R.string.network_error);
				}
			}
		} else {
			ToastView.showToast("请先登录!");
		}
	}

}
