/*
 * Edits the signed-in user's nickname. The screen is started for a result with the current name
 * filled in. Update checks that the trimmed input is non-empty, hides the keyboard, checks the
 * network and sends UserAction.updateNickName. The widgets are disabled while the request runs. A
 * true result sets success and shows a success alert; when that alert's animation stops, the
 * screen returns "update"=true and finishes. Any other result shows an inline error and hides the
 * alert.
 */
package net.dravator.temple2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 更新昵称
 */
public class UserNickNameUpdateActivity extends BaseActivity
		implements View.OnClickListener{
	
	/**
	 * Also used as the result code in stopAnim, so callers receive 0x02 as resultCode rather than
	 * a standard result constant.
	 */
	public static final int UPDATE_NICKNAME_REQUESTCODE = 0x02;

	private KeyboardManager softKeyboardManager;
	
	private UserAction userAction;
	
	private UIAlertView alertView;
	private EditText etNickName;
	private TextView tvAlertError;
	
	private Button btnUpdate;
	
	/**
	 * Set only on a true update result and read by the alert's animation listener to decide
	 * whether to close.
	 */
	private boolean success = false;
	
	/**
	 * context must be an Activity, since it is cast both to start for a result and to set the
	 * transition.
	 */
	public static void launcher(Context context,String nickName){
		Intent intent = new Intent(context,UserNickNameUpdateActivity.class);
		intent.putExtra("name", nickName);
		((Activity)context).startActivityForResult(intent,UPDATE_NICKNAME_REQUESTCODE);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_update_activity);
		showLeftButton("昵 称", R.xml.white_back_click);
		
		initWidget();
	}
	
	/**
	 * 初始化控件
	 */
	public void initWidget(){	
		
		btnUpdate = (Button)findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		etNickName = (EditText)findViewById(R.id.etNickName);
		softKeyboardManager = KeyboardManager.getStance();
		
		tvAlertError = (TextView)findViewById(R.id.tvAlertError);
		alertView = (UIAlertView)findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			
			@Override
			public void stopAnim() {
				// stopAnim closes the screen only after a successful update; on failure the alert
				// is hidden and the user stays to retry.
				if(success){
					Intent intent = new Intent();
					intent.putExtra("update", true);
					setResult(UPDATE_NICKNAME_REQUESTCODE, intent);
					finishactivity(UserNickNameUpdateActivity.this);
				}
			}
		});
		
		userAction	= new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// Blocks edits, the update button and the back button while the request is in
				// flight.
				disableView();
			}
			
			@Override
			public void onPostExecute() {
				Object object = userAction.getData();
				if(object!=null){
					boolean result = (Boolean)object;
					if(result){
						success = true;
						alertView.show(R.drawable.request_success, R.string.update_success);
					}else{
						setErrorAlert(R.string.update_error);
						alertView.hiden();
					}
				}else{
					setErrorAlert(R.string.update_error);
					alertView.hiden();
				}
				// The widgets are re-enabled after both outcomes, including the success path just
				// before the alert closes the screen.
				enableView();
			}
		});
		
		
		etNickName.setText(getIntent().getStringExtra("name"));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnUpdate:
				if(checkInput()){
					softKeyboardManager.hidenSoftKeyboard(this, etNickName.getWindowToken());
					if(UIApplication.application.isHasNetWork()){
						tvAlertError.setVisibility(View.INVISIBLE);//清除错误提示信息
						alertView.showProgress(R.string.status_sending);
						// The trimmed text is sent together with the user id from the
						// application's user model.
						userAction.updateNickName(UIApplication.application.getUserModel().getUserId(),
								etNickName.getText().toString().trim());
					}else{
						ToastView.showToast(R.string.network_error);
					}
				}
				break;

			default:
				break;
		}
	}
	
	public void setErrorAlert(int resId){
		tvAlertError.setText(resId);
		tvAlertError.setVisibility(View.VISIBLE);
	}
	
	
	public void disableView(){
		etNickName.setEnabled(false);
		btnUpdate.setClickable(false);
		// btnBack is the back button provided by BaseActivity's title bar.
		btnBack.setClickable(false);
	}
	
	public void enableView(){
		etNickName.setEnabled(true);
		btnUpdate.setClickable(true);
		btnBack.setClickable(true);
	}
	

	/**
	 * Because the text is trimmed first, whitespace-only input counts as empty and shows the
	 * input_nickname error.
	 */
	public boolean checkInput(){
		boolean result = true;
		//验证昵称非空
		String nickNameStr = etNickName.getText().toString().trim();
		if(TextUtils.isEmpty(nickNameStr)){
			result = false;
			setErrorAlert(R.string.input_nickname);
		}
		
		
		return result;
	}

	
	
}
