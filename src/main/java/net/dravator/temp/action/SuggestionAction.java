/*
 * Submits feedback text. submitSugesstion stores the content and executes. The background step
 * adds the logged-in user's id and email, read from UIApplication, then calls
 * HttpRequestHelper.subimitSuggess and passes its Boolean to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 意见反馈提交（user/feedback），结果为 Boolean
 */
public class SuggestionAction extends BaseAction {

	/** 反馈内容 **/
	private String content;

	public SuggestionAction(Context context) {
		super(context);
	}

	/**
	 * 提交意见
	 */
	public void submitSugesstion(String content) {
		this.content = content;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		// 没有登录时 userId 为 -1；联系方式取登录用户的邮箱
		int userId = -1;
		String linkMethod = "";
		UserModel userModel = UIApplication.application.getUserModel();
		if (userModel != null) {
			userId = userModel.getUserId();
			// A user without an email keeps the empty contact string, so null is never sent as the
			// contact.
			if (userModel.getEmail() != null) {
				linkMethod = userModel.getEmail();
			}
		}
		boolean result = HttpRequestHelper.subimitSuggess(content, linkMethod,
				userId);
		update(result);
	}

}
