/*
 * Shows the settings screen and keeps the login state on it current. onResume calls setUserState
 * every time the screen comes back; it shows the nickname and the logout button only when logged
 * in. logout clears the in-memory user and the stored user fields, then calls setUserState again.
 * Password and nickname changes go through LoginHelper.login first, while feedback opens with no
 * login check.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temple2.activity.UserNickNameUpdateActivity;

/**
 * 设置：修改密码、修改昵称(都要先登录)、意见反馈、退出登录。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llUpdatePwdLayout;
	private LinearLayout llNickNameLayout;
	private LinearLayout llSuggessLayout;
	private TextView tvNickName;
	private Button btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		showLeftButton("设 置", R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		llUpdatePwdLayout = (LinearLayout) findViewById(R.id.llUpdatePwdLayout);
		llUpdatePwdLayout.setOnClickListener(this);
		llNickNameLayout = (LinearLayout) findViewById(R.id.llNickNameLayout);
		llNickNameLayout.setOnClickListener(this);
		llSuggessLayout = (LinearLayout) findViewById(R.id.llSuggessLayout);
		llSuggessLayout.setOnClickListener(this);
		tvNickName = (TextView) findViewById(R.id.tvNickName);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		btnLogout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从登录、改昵称页回来时刷新登录状态
		setUserState();
	}

	/**
	 * 登录了显示昵称和退出按钮，没登录都隐藏
	 */
	public void setUserState() {
		UserModel userModel = UIApplication.application.getUserModel();
		// Login is decided by hasLogin, not by userModel. When logged in without a user model, the
		// name falls back to the stored user name.
		if (UIApplication.application.hasLogin()) {
			tvNickName.setText(userModel != null ? userModel.getUserName()
					: SharedPreferencesDao.getUserName(this));
			btnLogout.setVisibility(View.VISIBLE);
		} else {
			tvNickName.setText("");
			btnLogout.setVisibility(View.GONE);
		}
	}

	/**
	 * 清掉登录时保存的用户信息
	 */
	public void logout() {
		// Clears the in-memory user and each stored user field, then refreshes the screen at once,
		// because onResume does not run when logging out from here.
		UIApplication.application.setUserModel(null);
		SharedPreferencesDao.removeUserName(this);
		SharedPreferencesDao.removeUserId(this);
		SharedPreferencesDao.removeUserEmail(this);
		SharedPreferencesDao.removeUserPhone(this);
		SharedPreferencesDao.removeUserLevel(this);
		ToastView.showToast(R.string.setting_logout_success);
		setUserState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llUpdatePwdLayout:
			// The password screen opens only when LoginHelper.login returns true.
			if (LoginHelper.login(this, true)) {
				launcher(this, UpdatePasswordActivity.class, null);
			}
			break;
		case R.id.llNickNameLayout:
			if (LoginHelper.login(this, true)) {
				// Passes the nickname now on screen, which is the one setUserState last wrote.
				UserNickNameUpdateActivity.launcher(this, tvNickName.getText().toString());
			}
			break;
		case R.id.llSuggessLayout:
			SuggessActivity.launcher(this);
			break;
		case R.id.btnLogout:
			logout();
			break;
		default:
			break;
		}
	}
}
