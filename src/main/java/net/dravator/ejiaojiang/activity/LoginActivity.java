/*
 * Login screen. It checks the account and password, sends them through UserAction, and shows the
 * outcome in a UIAlertView. Status 2002 marks success. The screen then returns a "login"="success"
 * result and closes only after the alert animation stops. The inputs and buttons are disabled
 * while a request runs. Register and forgot-password both open RegisterActivity, with modes 1 and
 * 2.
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
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 
 * @ClassName: LoginActivity 
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as the request code when launching and as the result code, and HomeActivity checks
	 * for it.
	 */
	public static final int LOGIN_REQUESTCODE = 1;
	private UIAlertView alertView;
	private EditText etAccount;
	private EditText etUserPwd;
	private Button btnUserLogin;
	private Button btnRegister;
	private ImageButton ibtnForgetPwd;
	private TextView tvAlertError;
	private KeyboardManager softKeyboardManager;
	private UserAction userAction;
	/**
	 * Set only on status 2002 and never reset; the alert's stopAnim reads it to decide whether to
	 * close the screen.
	 */
	private boolean get_code_success = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		showLeftButton("登 录", R.xml.white_back_click);
		initWidget();
	}
	/**
	 * Started for a result so that HomeActivity.onActivityResult receives the login; the context
	 * must be an Activity.
	 */
	public static void launcher(Context context){
		Intent intent = new Intent(context,LoginActivity.class);
		((Activity)context).startActivityForResult(intent,LOGIN_REQUESTCODE);
		((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}
	public void initWidget(){
		ibtnForgetPwd = (ImageButton) findViewById(R.id.ibtnForgetPwd);
		ibtnForgetPwd.setOnClickListener(this);
		btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
		btnUserLogin.setOnClickListener(this);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		
		etAccount = (EditText) findViewById(R.id.etPhoneNum);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// Closing waits until the alert animation ends, so the success message is seen first.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if(get_code_success){
					Intent intent = new Intent();
					intent.putExtra("login", "success");
					// The intent carries an extra, so HomeActivity's check for non-null extras
					// passes.
					LoginActivity.this.setResult(LOGIN_REQUESTCODE, intent);
					LoginActivity.finishactivity(LoginActivity.this);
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
				if(object!=null){
					UserModelList userModel = (UserModelList) object;
					// An empty status becomes "0" and falls to the default error. A non-numeric
					// status throws, which is caught, so no alert is shown, though enableView
					// still runs. For example, "2002" means success and "1001" shows login_error.
					final String strStatus = TextUtils.isEmpty(userModel.getStatus())?"0":userModel.getStatus();
					try {
						int loginState = Integer.parseInt(strStatus);
					switch (loginState) {
					case 2002://登录成功
						get_code_success = true;
						alertView.show(R.drawable.request_success, R.string.login_success);
						break;
					default:
						alertView.show(R.drawable.network_error, R.string.login_error);
						break;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				}else{
					alertView.show(R.drawable.network_error, R.string.login_error);
				}
				// The views are re-enabled after every response, including a success that is about
				// to finish the screen.
				enableView();
			}
		});
	}
	
	public void setErrorAlert(int res_txt){
		tvAlertError.setText(res_txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			RegisterActivity.launcher(this,1);
			break;
		case R.id.ibtnForgetPwd:
			RegisterActivity.launcher(this,2);
			break;
		case R.id.btnUserLogin:
			// If validation fails, nothing is sent. Offline, only a toast appears and the views
			// stay enabled.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this, etAccount.getWindowToken());
				
				if (UIApplication.application.isHasNetWork()) {
					// Hides any inline error left from an earlier check.
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					// Sends the same trimmed values that checkInput validated.
					userAction.login(etAccount.getText().toString().trim(), etUserPwd.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void disableView(){
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		ibtnForgetPwd.setClickable(false);
		// btnBack is also blocked, so the user can't leave mid-request through the title bar.
		btnBack.setClickable(false);
	}
	
	public void enableView(){
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		ibtnForgetPwd.setClickable(true);
		btnBack.setClickable(true);
	}
	
	/**
	 * An empty account shows a toast, while password problems show inline through setErrorAlert.
	 * The trimmed password must be 6 to 20 characters inclusive: 5 or 21 characters show
	 * pwd_len_error, and 6 passes.
	 */
	public boolean checkInput(){
		boolean checkOk = false;
		String txtPhone = etAccount.getText().toString().trim();
		if(TextUtils.isEmpty(txtPhone)){
			ToastView.showToast("请输入账号");
			return checkOk;
		}
		String sPwd = etUserPwd.getText().toString().trim();
		if (TextUtils.isEmpty(sPwd)) {
			setErrorAlert(R.string.input_pwd);
		} else if (sPwd.length() < 6
				|| sPwd.length() > 20) {
			setErrorAlert(R.string.pwd_len_error);
		} else {
			checkOk = true;
		}
		return checkOk;
	}
}
