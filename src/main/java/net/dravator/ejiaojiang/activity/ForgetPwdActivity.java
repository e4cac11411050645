/*
 * Password recovery screen: the user enters an email, it is checked locally, and then it is sent
 * through UserAction.findPwd while the input is disabled. The task listener reads a StatusModel
 * whose status string is parsed as an integer. 2002 means the email was sent and sets
 * get_code_success; any other code shows the server's data text, and null data or a non-numeric
 * status shows a failure alert. Moving on happens in the alert view's animation-end callback,
 * which opens the success screen with the email and closes this screen only after a success.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnRegister;
	private EditText etEmail;

	private KeyboardManager softKeyboardManager;
	private TextView tvAlertError;

	private UIAlertView alertView;
	private UserAction userAction;

	/**
	 * Set only by status 2002 and never reset; the alert's animation-end callback reads it to
	 * decide whether to leave the screen.
	 */
	private boolean get_code_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_activity);
		showLeftButton("找回密码", R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		etEmail = (EditText) findViewById(R.id.etPhoneNum);
		softKeyboardManager = KeyboardManager.getStance();

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// Until a send succeeds, the end of the alert animation leaves the user on this
				// screen to try again.
				if (get_code_success) {
					PwdSuccessActivity.launcher(ForgetPwdActivity.this,
							etEmail.getText().toString().trim());
					finish();
				}

			}

		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// The field and button are locked while the request runs, so the user cannot start
				// a second request.
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();
				if (object != null) {
					StatusModel statusEntity = (StatusModel) object;
					String status;
					// A null or empty status becomes "0", which falls to the default branch and
					// shows the server's data text.
					if (TextUtils.isEmpty(statusEntity.getStatus()))// 服务端返回值错误
						status = "0";
					else
						status = statusEntity.getStatus();

					try {
						// For example, "2002" reaches the success case, "1001" shows
						// statusEntity.getData(), and "abc" throws NumberFormatException, which is
						// caught below.
						int result = Integer.parseInt(status);
						switch (result) {
						case 2002:
							get_code_success = true;
							alertView.show(R.drawable.request_success,
									"发送成功");
							break;

						default:
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						}
					} catch (NumberFormatException e) {
						// A non-numeric status replaces the sending alert with the failure one.
						e.printStackTrace();
						alertView.show(R.drawable.network_error, "发送失败");

					}
				} else {
					alertView.show(R.drawable.network_error, "发送失败");
				}
				// Input is unlocked again after every outcome, including failures.
				enableView();
			}
		});

	}

	/**
	 * 设置错误提醒
	 */
	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// On failure, checkInput has already shown its own error text, so nothing else happens
			// here.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(
						ForgetPwdActivity.this,
						etEmail.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					String email = etEmail.getText().toString().trim();
					// Any earlier validation error is hidden before the progress alert appears.
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.findPwd(email);
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void disableView() {
		etEmail.setEnabled(false);
		btnRegister.setClickable(false);
	}

	public void enableView() {
		etEmail.setEnabled(true);
		btnRegister.setClickable(true);
	}

	public boolean checkInput() {
		// An empty field shows the missing-email error. Non-empty text whose trimmed form fails
		// checkEmail shows the format error. Only text that passes both checks returns true.
		boolean checkResult = false;

		if (!TextUtils.isEmpty(etEmail.getText().toString())) {
			if (!ValidateInputUtil.checkEmail(etEmail.getText().toString()
					.trim())) {
				setErrorAlert(R.string.input_emial_error);
			} else {
				checkResult = true;
			}
		} else {
			setErrorAlert(R.string.input_email_null);
		}
		return checkResult;
	}
}
