/*
 * A password change screen: old and new password fields and a button submit through
 * UserAction.updatePwd with the current user's id. onClick runs checkInput first, which writes
 * inline errors to tvAlertError, then, when online, hides the keyboard and shows a progress alert.
 * The task listener disables the form before the request and enables it after, reading a
 * StatusModel whose status 2002 marks success. On success get_code_success is set, and the alert's
 * stopAnim callback finishes the activity.
 */
package net.dravator.ejiaojiang.activity;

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

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener{
	private UserAction userAction;
	private Button btnUpdate;
	private EditText etOldPwd, etNewPwd;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;
	private boolean get_code_success = false;
	private TextView tvAlertError;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		showLeftButton(getString(R.string.reset_pwd),
				R.xml.white_back_click);

		initWidget();
	}

	public void initWidget() {
		// The layout ids carry other names: btnRegister is the submit button, etNickName the old
		// password and etUserPwd the new one.
		btnUpdate = (Button) findViewById(R.id.btnRegister);
		btnUpdate.setOnClickListener(this);
		etOldPwd = (EditText) findViewById(R.id.etNickName);
		etNewPwd = (EditText) findViewById(R.id.etUserPwd);
		softKeyboardManager = KeyboardManager.getStance();
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (get_code_success) {
					finishactivity(UpdatePasswordActivity.this);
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
					StatusModel statusEntity = (StatusModel) object;
					// An empty or null status becomes "0", which falls to the default branch.
					String status = null;
					if(TextUtils.isEmpty(statusEntity.getStatus())){
						status = "0";
					}else{
						status = statusEntity.getStatus();
					}
					try {
					// A non-numeric status throws here, and the catch only prints the trace, so no
					// result alert is shown for it.
					int result = Integer.parseInt(status);
					switch (result) {
					case 2002: // 请求成功
						get_code_success = true;
						alertView.show(
								R.drawable.request_success,
								R.string.update_success);

						break;
					default:
						// Any code other than 2002 shows the server's own message text from
						// getData.
						alertView.show(
								R.drawable.network_error,
								statusEntity.getData());
						break;
					}
					} catch (NumberFormatException e) {
						 
						e.printStackTrace();
					}
				} else {
					alertView.show(
							R.drawable.network_error,
							"修改失败");
				}
				// Runs on every path, including a parse failure, so the form is usable again.
				enableView();

			}
		});
	}
	
	/**
	 * Takes a string resource id, not literal text.
	 */
	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister: {
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						etOldPwd.getWindowToken());
				if (UIApplication.application
						.isHasNetWork()) {
					String oldPwd = etOldPwd.getText()
							.toString().trim();
					String newPwd = etNewPwd.getText().toString().trim();
					// Clears an earlier validation error once the input has passed.
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					// Needs a logged-in user model from UIApplication.getUIApplication().
					userAction.updatePwd(UIApplication.getUIApplication()
							.getUserModel().getUserId(), oldPwd, newPwd);

				} else {
					ToastView
							.showToast(R.string.network_error);
				}
			}
		}
			break;

		default:
			break;
		}

	}
	
	public void disableView() {
		etOldPwd.setEnabled(false);
		etNewPwd.setEnabled(false);
		btnUpdate.setClickable(false);
		// Also blocks the title-bar back button while the request is running.
		btnBack.setClickable(false);
	}
	
	public void enableView() {
		etOldPwd.setEnabled(true);
		etNewPwd.setEnabled(true);
		btnUpdate.setClickable(true);
		btnBack.setClickable(true);
	}
	
	
	/**
	 * Checks in order and reports only the first problem: empty old password, then empty new
	 * password, then a new password whose trimmed length is outside 6 to 20. For example, 5
	 * characters fail while 6 and 20 pass; the old password gets no length check.
	 */
	public boolean checkInput() {
		boolean valid = true;
		if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
			setErrorAlert(R.string.input_oldPwd);
			valid = false;
		} else {
			String pwd = etNewPwd.getText()
					.toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				setErrorAlert(R.string.input_newPwd);
				valid = false;
			} else if (pwd.length() < 6 || pwd.length() > 20) {
				setErrorAlert(R.string.pwd_len_error);
				valid = false;
			}
		}
		return valid;
	}

}
