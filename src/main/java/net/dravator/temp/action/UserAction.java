/*
 * Runs account operations through HttpRequestHelper: registration by email or phone, login,
 * password recovery and change, nickname change, and requesting and checking verification codes.
 * Each public method copies its arguments into fields, sets doType and calls execute(true).
 * doInbackground then switches on doType and passes each result to update. A successful login, and
 * a successful nickname change, also update the current user held by UIApplication and the values
 * stored through SharedPreferencesDao.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.file.SharedPreferencesDao;

public class UserAction extends BaseAction {

	/** 注册 **/
	private static final int REGISTER = 1;
	/** 登录 **/
	private static final int LOGIN = 2;
	/** 找回密码 **/
	private static final int FIND_PWD = 3;
	/** 修改密码 **/
	private static final int UPDATE_PWD = 4;

	/** 获取验证码 **/
	private static final int GET_CHECK_CODE = 5;
	/** 检查验证码 **/
	private static final int CHECK_CODE = 6;

	/** 通过手机注册 **/
	private static final int REGISTER_PHONE = 7;

	/** 通过手机找回密码 **/
	private static final int FIND_PWD_PHONE = 8;

	/** 修改昵称 **/
	private static final int UPDATE_NICKNAME = 9;

	/**
	 * Starts at 0, which matches no case, so doInbackground does nothing until a request method
	 * has set it.
	 */
	private int doType = 0;

	/**
	 * Passed unchanged to getCheckCode to choose which kind of code is requested.
	 */
	private int captchaType = 0;

	/**
	 * These argument fields are shared by all requests. Each method overwrites only the fields it
	 * uses, so values from an earlier call can remain in the others.
	 */
	private String pwd;
	private String newPwd;
	private String oldPwd;
	private String userName;
	private String email;
	private int userId;
	private String phone;
	private String code;

	public UserAction(Context context) {
		super(context);
	}

	/**
	 * 注册
	 */
	public void register(String userName, String pwd, String email) {
		this.userName = userName;
		this.email = email;
		this.pwd = pwd;
		doType = REGISTER;
		execute(true);
	}

	public void registerPhone(String userName, String pwd, String phone) {
		this.userName = userName;
		this.phone = phone;
		this.pwd = pwd;
		doType = REGISTER_PHONE;
		execute(true);
	}

	/**
	 * 登录
	 */
	public void login(String userName, String pwd) {
		this.userName = userName;
		this.pwd = pwd;
		doType = LOGIN;
		execute(true);
	}

	/**
	 * 找回密码
	 */
	public void findPwd(String email) {
		this.email = email;
		doType = FIND_PWD;
		execute(true);
	}

	/**
	 * 找回密码
	 */
	public void findPwdPhone(String phone, String newPwd) {
		this.phone = phone;
		this.newPwd = newPwd;
		doType = FIND_PWD_PHONE;
		execute(true);
	}

	/**
	 * 修改密码
	 */
	public void updatePwd(int userId, String oldPwd, String newPwd) {
		this.userId = userId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		doType = UPDATE_PWD;
		execute(true);
	}

	/**
	 * 修改昵称
	 */
	public void updateNickName(int userId, String userName) {
		this.userId = userId;
		this.userName = userName;
		doType = UPDATE_NICKNAME;
		execute(true);
	}

	/**
	 * 获取验证码
	 */
	public void getCode(String phone, int captchaType) {
		this.phone = phone;
		this.captchaType = captchaType;
		doType = GET_CHECK_CODE;
		execute(true);
	}

	/**
	 * 验证验证码
	 */
	public void checkCode(String phone, String code) {
		this.phone = phone;
		this.code = code;
		doType = CHECK_CODE;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		StatusModel statusEntity;
		switch (doType) {
		case REGISTER:
			// 注册
			statusEntity = HttpRequestHelper.register(userName, pwd, email);
			update(statusEntity);
			break;
		case REGISTER_PHONE:
			// 注册
			StatusModel statusModel = HttpRequestHelper.registerByPhone(
					userName, pwd, phone);
			update(statusModel);
			break;
		case LOGIN:
			// 登录
			UserModelList userModelList = HttpRequestHelper.login(userName, pwd);
			// User info is saved only when the response and its data are both present. update
			// still receives the response, which may be null, so listeners must handle a failed
			// login.
			if (userModelList != null) {
				if (userModelList.getData() != null) {
					saveUserInfo(userModelList.getData());
				}
			}
			update(userModelList);
			break;
		case FIND_PWD:
			// 找回密码
			StatusModel result = HttpRequestHelper.findPwd(email);
			update(result);
			break;
		case FIND_PWD_PHONE:
			// 找回密码
			StatusModel model = HttpRequestHelper.findPwdPhone(phone, newPwd);
			update(model);
			break;
		case UPDATE_PWD:
			// 修改密码
			StatusModel status = HttpRequestHelper.updatePwd(userId, oldPwd,
					newPwd);
			update(status);
			break;
		case UPDATE_NICKNAME:
			// 修改昵称，成功后保存新昵称
			boolean updated = HttpRequestHelper.updateNickName(userId, userName);
			// The local copy changes only after the server reports success, so the stored nickname
			// never gets ahead of the server.
			if (updated) {
				saveUserName(userName);
			}
			update(updated);
			break;
		// 验证码
		case GET_CHECK_CODE:
			StatusModel statusModle = HttpRequestHelper.getCheckCode(
					captchaType, phone);
			update(statusModle);
			break;
		// 检查验证码
		case CHECK_CODE:
			boolean checkResult = HttpRequestHelper.checkCode(phone, code);
			update(checkResult);
			break;
		default:
			break;
		}

	}

	/**
	 * Makes the model the in-memory current user and stores its id, name, email and level. The int
	 * id is stored as text, so 42 becomes "42". A null model is ignored.
	 */
	public void saveUserInfo(UserModel userModel) {
		if (userModel == null)
			return;
		UIApplication.application.setUserModel(userModel);
		SharedPreferencesDao.saveUserId(context, userModel.getUserId() + "");
		SharedPreferencesDao.saveUserName(context, userModel.getUserName());
		SharedPreferencesDao.saveUserEmail(context, userModel.getEmail());
		SharedPreferencesDao.saveUserLevel(context, userModel.getLevel());
	}

	/**
	 * 登录用户改了昵称：内存里的用户和本地存储都换成新昵称
	 */
	public void saveUserName(String userName) {
		UserModel userModel = UIApplication.application.getUserModel();
		if (userModel != null) {
			userModel.setUserName(userName);
		}
		// The stored name is written even when no user is held in memory.
		SharedPreferencesDao.saveUserName(context, userName);
	}
}
