/*
 * Checks the SMS code sent to a phone number, then either registers the account or moves on to
 * reset the password, as the captchaType extra decides. Tapping the button runs checkInput and
 * then checkCodeAction. On a true result its listener either opens the password-reset screen (type
 * 2) or goes straight on to registerAction with the nickname and password fields. registerAction's
 * listener reads a StatusModel, treats status 2002 as success, and otherwise shows the server's
 * message or a fixed failure text. The page closes after the success alert finishes, or in
 * onActivityResult once a reset reports success.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 输入手机收到的验证码。注册(captchaType 1)时同时填昵称和密码，验证码通过后用手机注册；
 * 找回密码(captchaType 2)时验证码通过后去重置密码。
 */
public class RegisterCheckPhoneActivity extends BaseActivity implements View.OnClickListener {

	/** 2 找回密码，其他为注册 **/
	private int captchaType = 1;
	/**
	 * Phone number from the extras. It is used in the sent-to label, the code check, registration
	 * and the reset screen.
	 */
	private String phone;

	private TextView tvPhoneTxt;
	private EditText etCheckCode;
	private LinearLayout llRegisterLayout;
	private EditText etNickName;
	private EditText etUserPwd;
	private TextView tvAlertError;
	private Button btnRegister;
	private UIAlertView alertView;
	private KeyboardManager softKeyboardManager;

	/** 检查验证码 **/
	private UserAction checkCodeAction;
	/** 手机注册 **/
	private UserAction registerAction;

	/**
	 * Set only on status 2002. The alert's stopAnim callback finishes the page once this is true,
	 * so failure alerts leave it open.
	 */
	private boolean register_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_check_phone_activity);
		Bundle bundle = getIntent().getExtras();
		// getExtras() must not be null here. If captchaType is missing, getInt returns 0, which is
		// handled as registration.
		captchaType = bundle.getInt("captchaType");
		phone = bundle.getString("phone");
		String title;
		if (captchaType == 2) {
			title = "找回密码";
		} else {
			title = "注 册";
		}
		showLeftButton(title, R.xml.white_back_click);
		initWidget();
	}

	/**
	 * registerCode 是获取验证码时服务端的返回，验证码对不对由服务端(checkCode)判断。
	 * context 要是 Activity。
	 */
	public static void launcher(Context form, int captchaType, String phone,
			String registerCode) {
		Intent intent = new Intent(form, RegisterCheckPhoneActivity.class);
		intent.putExtra("captchaType", captchaType);
		intent.putExtra("phone", phone);
		intent.putExtra("registerCode", registerCode);
		form.startActivity(intent);
		((Activity) form).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {
		tvPhoneTxt = (TextView) findViewById(R.id.tvPhoneTxt);
		tvPhoneTxt.setText(getString(R.string.check_code_send_to, phone));
		etCheckCode = (EditText) findViewById(R.id.etCheckCode);
		llRegisterLayout = (LinearLayout) findViewById(R.id.llRegisterLayout);
		etNickName = (EditText) findViewById(R.id.etNickName);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		// 找回密码只要验证码，新密码在下一页输入
		if (captchaType == 2) {
			llRegisterLayout.setVisibility(View.GONE);
			btnRegister.setText(R.string.check_code_next);
		} else {
			llRegisterLayout.setVisibility(View.VISIBLE);
			btnRegister.setText(R.string.check_code_register);
		}
		softKeyboardManager = KeyboardManager.getStance();

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				// 注册成功，提示完回到登录页
				if (register_success) {
					finishactivity(RegisterCheckPhoneActivity.this);
				}
			}
		});

		checkCodeAction = new UserAction(this);
		checkCodeAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = checkCodeAction.getData();
				// Only a Boolean true counts as a valid code. Null or false shows the code error
				// and unlocks the inputs.
				if (object != null && (Boolean) object) {
					// For registration nothing is unlocked here. The inputs stay locked into
					// registerAction, whose onPreExecute locks them again and whose onPostExecute
					// unlocks them.
					if (captchaType == 2) {
						// In type 2 no second action follows, so the progress alert is hidden and
						// the inputs are unlocked before the reset screen opens.
						alertView.hiden();
						enableView();
						UserFindPwdActivity.launcher(RegisterCheckPhoneActivity.this, phone);
					} else {
						// 验证码通过，接着用手机注册
						registerAction.registerPhone(etNickName.getText().toString().trim(),
								etUserPwd.getText().toString().trim(), phone);
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.check_code_error);
					enableView();
				}
			}
		});

		registerAction = new UserAction(this);
		registerAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = registerAction.getData();
				if (object != null) {
					StatusModel statusEntity = (StatusModel) object;
					String status = statusEntity.getStatus();
					// 没有状态码按失败处理，显示服务端的说明
					if (TextUtils.isEmpty(status)) {
						status = "0";
					}
					try {
						// 2002 is the only status treated as success. For example, an empty status
						// becomes "0" and falls into the failure branch, and a non-numeric status
						// lands in the catch with the fixed failure text.
						int result = Integer.parseInt(status);
						switch (result) {
						case 2002:
							register_success = true;
							alertView.show(R.drawable.request_success,
									R.string.register_phone_success);
							break;
						default:
							// The server's data text is used as the message when present; a blank
							// one falls back to the fixed failure string.
							if (TextUtils.isEmpty(statusEntity.getData())) {
								alertView.show(R.drawable.network_error,
										R.string.register_phone_fail);
							} else {
								alertView.show(R.drawable.network_error,
										statusEntity.getData());
							}
							break;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						alertView.show(R.drawable.network_error,
								R.string.register_phone_fail);
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.register_phone_fail);
				}
				// Runs for every outcome, including success, so the inputs are usable again until
				// the alert animation closes the page.
				enableView();
			}
		});
	}

	public void setErrorAlert(int txt) {
		// Takes a string resource id. The label stays visible until the next valid send hides it.
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						etCheckCode.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					// INVISIBLE hides the previous error but keeps its space in the layout.
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					checkCodeAction.checkCode(phone, etCheckCode.getText()
							.toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重置密码成功后，这一页也关闭，回到登录页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes only when the reset screen returns data with update set to true. Any other
		// result, or a result with no data, keeps this page open.
		if (requestCode == UserFindPwdActivity.UPDATE_PWD_REQUESTCODE
				&& data != null && data.getBooleanExtra("update", false)) {
			finishactivity(this);
		}
	}

	public void disableView() {
		etCheckCode.setEnabled(false);
		etNickName.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		// The title back button is made unclickable as well as the inputs and the register button.
		btnBack.setClickable(false);
	}

	public void enableView() {
		etCheckCode.setEnabled(true);
		etNickName.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * 验证码不能为空；注册时昵称不能为空，密码去掉首尾空格后 6 到 20 位
	 */
	public boolean checkInput() {
		// Errors appear one at a time, in the order checked. For example, a 5-character password
		// after a valid code and nickname shows pwd_len_error.
		if (TextUtils.isEmpty(etCheckCode.getText().toString().trim())) {
			setErrorAlert(R.string.input_check_code);
			return false;
		}
		// Reset mode stops after the code check, because the nickname and password fields are
		// hidden for that type.
		if (captchaType == 2) {
			return true;
		}
		if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
			setErrorAlert(R.string.input_nickname);
			return false;
		}
		String pwd = etUserPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_pwd);
			return false;
		} else if (pwd.length() < 6 || pwd.length() > 20) {
			setErrorAlert(R.string.pwd_len_error);
			return false;
		}
		return true;
	}
}
