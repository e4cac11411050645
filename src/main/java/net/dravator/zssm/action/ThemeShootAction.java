/*
 * Declares eight shoot request kinds as doType codes, with calls that store themeId, content or
 * shootEntity and set doType. getShootDetail, submitShootComment, getShootDetailImgList and
 * submitUpload then call execute(true); the other four only set state. Every branch of the
 * doInbackground switch is empty, so a run sends nothing and never calls update.
 */
package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;
import net.dravator.zssm.entity.ShootUploadinfoEntity;

public class ThemeShootAction extends BaseAction {

	private static final int THEME_SHOOT_LIST = 1;
	private static final int CONVENTIENTLY_SHOOT_LIST = 2;
	private static final int THEME_SHOOT_DETAIL_LIST = 3;
	private static final int SHOOT_DETAIL_LIST = 4;

	private static final int SHOOT_DETAIL_IMG_LIST = 7;
	// 大家拍评论列表
	public static final int SHOOT_COMMENT_LIST = 5;
	private static final int SHOOT_COMMENT = 6;// 对大家拍评论
	private static final int SHOOT_UPLOAD = 8;

	private int doType;
	/**
	 * One field holds either a theme id or an image id, depending on the last call; each call
	 * overwrites it.
	 */
	private String themeId;
	private String content;
	private ShootUploadinfoEntity shootEntity;

	public ThemeShootAction(Context context) {
		super(context);
	}

	/**
	 * Does not call execute, so nothing runs until execute is invoked separately.
	 */
	public void getThemeShoot() {
		doType = THEME_SHOOT_LIST;

	}

	public void getConventientlyShoot() {
		doType = CONVENTIENTLY_SHOOT_LIST;
	}

	public void getThemeShootDetail(String themeId) {
		this.themeId = themeId;
		doType = THEME_SHOOT_DETAIL_LIST;

	}

	public void getShootDetail(String imgId) {
		this.themeId = imgId;
		doType = SHOOT_DETAIL_LIST;
		execute(true);
	}

	public void getShootCommentList(String themeId) {
		this.themeId = themeId;
		doType = SHOOT_COMMENT_LIST;
	}

	public void submitShootComment(String imgId, String content) {
		this.content = content;
		this.themeId = imgId;
		doType = SHOOT_COMMENT;
		execute(true);
	}

	public void getShootDetailImgList(String themeId) {

		this.themeId = themeId;
		doType = SHOOT_DETAIL_IMG_LIST;
		execute(true);
	}

	public void submitUpload(ShootUploadinfoEntity shootEntity) {
		this.shootEntity = shootEntity;
		doType = SHOOT_UPLOAD;
		execute(true);

	}

	@Override
	public void doInbackground() {

		// Each case only breaks, so execute finishes without output whatever doType is.
		switch (doType) {
		case THEME_SHOOT_LIST:
			break;
		case CONVENTIENTLY_SHOOT_LIST:
			break;
		case THEME_SHOOT_DETAIL_LIST:
			break;
		case SHOOT_DETAIL_IMG_LIST:
			break;
		case SHOOT_DETAIL_LIST:
			break;
		case SHOOT_COMMENT_LIST:
			break;
		case SHOOT_COMMENT:
			break;

		case SHOOT_UPLOAD:
			break;
		default:
			break;
		}

	}

	public int getDoType() {
		return doType;
	}

	public void setDoType(int doType) {
		this.doType = doType;
	}

}
