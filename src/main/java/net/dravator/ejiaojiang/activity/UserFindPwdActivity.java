/*
 * The last step of password recovery: using a phone number passed in by launcher, the user enters
 * a new password that UserAction.findPwdPhone sends. onClick validates the length, checks the
 * network and starts the request. The listener locks the form while it runs, then maps the
 * StatusModel code to an alert. On code 2002 success is set, and when the alert's animation stops
 * the activity returns an intent with update=true and closes.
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
import android.widget.TextView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 
 * 找回密码修改密码
 */
public class UserFindPwdActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btnUpdate;
	private EditText etUserPwd;
	private KeyboardManager softKeyboardManager;
	private TextView tvAlertError;
	private UserAction userAction;
	private UIAlertView alertView;
	private String phone;
	private boolean success = false;
	/**
	 * Serves both as the request code when launching and as the result code passed to setResult.
	 */
	public static final int UPDATE_PWD_REQUESTCODE = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_activity);
		showLeftButton("找回密码",
				R.xml.white_back_click);

		initWidget();
	}

	/**
	 * Starts for a result, so the context must be an Activity; on success the caller gets result
	 * code 2.
	 */
	public static void launcher(Context context,String phone) {
        Intent intent = new Intent(context,
        		UserFindPwdActivity.class);
        intent.putExtra("phone", phone);
        ((Activity) context).startActivityForResult(intent,UPDATE_PWD_REQUESTCODE);
        ((Activity) context).overridePendingTransition(
                R.anim.push_left_in, R.anim.push_out);
    }

	public void initWidget() {
		// Reads the "phone" extra that launcher puts into the intent.
		phone = getIntent().getExtras().getString("phone");
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
		softKeyboardManager = KeyboardManager.getStance();
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (success) {
					Intent intent = new Intent();
					intent.putExtra("update", true);
					// The result code passed here is this same constant, 2, and the intent carries
					// update=true.
					setResult(UPDATE_PWD_REQUESTCODE, intent);
					finishactivity(UserFindPwdActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {
 
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();

				if (object != null) {
					StatusModel entity = (StatusModel) object;
					// An empty or null status becomes "0" and reaches the generic failure branch.
					String status = entity.getStatus();
					if (TextUtils.isEmpty(status)) {
						status = "0";
					}

					// 2002 means success, 4005 shows the disabled-account message, and any other
					// code shows "操作失败".
					int result = Integer.parseInt(status);
					switch (result) {
					case 2002: // 修改成功！
					{
						success = true;
						alertView.show(R.drawable.request_success,
								"恭喜你,重置密码成功！");

						break;
					}
					case 4005:
						alertView.show(R.drawable.network_error,
								"该账号已被禁用！");
						break;
					
					default:
						alertView.show(R.drawable.network_error, "操作失败");
						break;
					}
				} else {
					alertView.show(R.drawable.network_error, "操作失败");
				}
				enableView();

			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUpdate:
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						etUserPwd.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					userAction.findPwdPhone(phone, etUserPwd.getText().toString().trim());
					// The error line is hidden only once the request starts; offline, the method
					// returns and leaves any error shown.
					tvAlertError.setVisibility(View.INVISIBLE);
				} else {
					ToastView.showToast(R.string.network_error);
					return;
				}
			}
			break;

		default:
			break;
		}
	}
	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}
	public void disableView() {
		etUserPwd.setEnabled(false);
		btnUpdate.setClickable(false);
		btnBack.setClickable(false);
	}
	public void enableView() {
		etUserPwd.setEnabled(true);
		btnUpdate.setClickable(true);
		btnBack.setClickable(true);
	}
 
	/**
	 * The trimmed length must be 6 to 20; for example, "  abc123  " trims to 6 characters and
	 * passes.
	 */
	public boolean checkInput() {
		boolean valid = true;

		String pwd = etUserPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_new_pwd);
			valid = false;
		} else if (pwd.length() < 6 || pwd.length() > 20) {
			setErrorAlert(R.string.pwd_len_error);
			valid = false;
		}
		return valid;
	}
}
