/*
 * Builds and sends the network requests for the photo-sharing screens: category list, detail,
 * detail images, comment list, comment submission and two kinds of upload. Each public request
 * method stores its arguments in fields and sets doType, and most of them then call execute(true).
 * doInbackground switches on doType, calls the matching HttpRequestHelper method and passes the
 * result to update. Every call overwrites the same fields, so one instance holds one pending
 * request at a time, and a second call before dispatch replaces the first. The map-based requests
 * share requestParams, which initMap empties before each use.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 拍客页面请求
 *
 */
public class TakePhotoAction extends BaseAction {
	/**
	 * Parameter map reused by the list and comment requests. initMap creates it on first use and
	 * clears it afterwards, so keys from an earlier request never reach the next one.
	 */
	private HashMap<String, Object> requestParams;
	/** 类别id **/
	private String id;
	/** 参与互动id **/
	private String themeId;
	/** 评论内容 **/
	private String content;
	/** 上传内容 **/
	private ShootUploadinfo shootEntity;
	private String mid;

	/** 拍客分类列表 **/
	private static final int CONVENTIENTLY_SHOOT_LIST = 1;
	/** 最新拍客详情 **/
	private static final int SHOOT_DETAIL_LIST = 2;
	/** 最新拍客评论列表 **/
	public static final int SHOOT_COMMENT_LIST = 3;
	/** 最新拍客提交评论 **/
	private static final int SHOOT_COMMENT = 4;
	/** 拍客提交 **/
	public static final int SHOOT_UPLOAD = 5;
	/** 最新拍客详情图标列表 **/
	private static final int SHOOT_DETAIL_IMG_LIST = 6;

	/** 爆料提交 **/
	public static final int BAOLIAO_UPLOAD = 7;

	/**
	 * Selects the branch doInbackground runs. A value that matches none of the constants falls to
	 * the default branch, which does nothing.
	 */
	private int doType;

	public TakePhotoAction(Context context) {
		super(context);

	}

	/**
	 * 拍客分类列表
	 */
	public void getConventientlyShoot(String id) {
		this.doType = CONVENTIENTLY_SHOOT_LIST;
		this.id = id;
	}

	/**
	 * 拍客详情
	 */
	public void getShootDetail(String themeId) {
		this.themeId = themeId;
		this.doType = SHOOT_DETAIL_LIST;

		this.execute(true);
	}

	/**
	 * 拍客评论列表
	 */
	public void getShootCommentList(String themeId) {
		this.themeId = themeId;
		this.doType = SHOOT_COMMENT_LIST;
	}

	/**
	 * 提交评论
	 */
	public void submitShootComment(String themeId, String content) {
		this.content = content;
		this.themeId = themeId;
		this.doType = SHOOT_COMMENT;
		this.execute(true);
	}

	/**
	 * 拍客提交
	 */
	public void submitUpload(ShootUploadinfo shootEntity, String mid) {
		this.shootEntity = shootEntity;
		this.mid = mid;
		this.doType = SHOOT_UPLOAD;
		execute(true);
	}

	/**
	 * 爆料提交
	 */
	public void submitBaoliao(ShootUploadinfo shootEntity, String mid) {
		this.shootEntity = shootEntity;
		this.mid = mid;
		this.doType = BAOLIAO_UPLOAD;
		execute(true);
	}
	/**
	 * 详情图标列表
	 */
	public void getShootDetailImgList(String themeId) {
		this.themeId = themeId;
		this.doType = SHOOT_DETAIL_IMG_LIST;
		execute(true);
	}
	@Override
	public void doInbackground() {

		switch (doType) {
		// 获取拍客分类列表
		case CONVENTIENTLY_SHOOT_LIST:
			initMap();
			requestParams.put("action", "atlas/GetAtlasList");
			requestParams.put("pageSize", "15");
			requestParams.put("mid", id);
			requestParams.put("pageNo", getCurrentPage());
			List<ImgModel> ConvenientlyList = HttpRequestHelper
					.getImgList(requestParams);
			update(ConvenientlyList);
			break;
		// 最新拍客详情数据
		case SHOOT_DETAIL_LIST:
			ShootDetailModle shootDetailModle = HttpRequestHelper
					.getShootDetial(themeId);
			update(shootDetailModle);
			break;
		// 拍客评论列表
		case SHOOT_COMMENT_LIST:
			initMap();
			requestParams.put("action", "atlas/GetAtlasCommentList");
			requestParams.put("pageSize", "15");
			requestParams.put("atlasid", themeId);
			requestParams.put("pageNo", getCurrentPage());
			List<CommentModel> arrayList = HttpRequestHelper
					.getCommentList(requestParams);
			update(arrayList);
			break;
		// 提交评论
		case SHOOT_COMMENT:
			// If the application holds no user model, the comment is still submitted, with userId
			// -1.
			int userId = -1;
			UserModel userEntity = UIApplication.application.getUserModel();
			if(userEntity!=null){
				userId = userEntity.getUserId();
			}
			initMap();
			requestParams.put("action", "atlas/InsertCommnet");
			requestParams.put("content", content);
			requestParams.put("atlasid", themeId);
			requestParams.put("userId", userId);
			boolean result = HttpRequestHelper.submitComment(requestParams);
			update(result);
			break;
		case SHOOT_UPLOAD:
           shootUpload("atlas/SaveAtlas");
		    break;
		// 详情图标列表
		case SHOOT_DETAIL_IMG_LIST:
			List<ShootDetailImgModel> entities = HttpRequestHelper.getShootDetailImgList(themeId);
			update(entities);
			break;
		case BAOLIAO_UPLOAD:
			shootUpload("news/SaveNews");
			break;
		default:
			break;
		}
	}
	/** 拍客上传 **/
	private void shootUpload(String action) {
		Gson gson = new Gson();
		String param = gson.toJson(shootEntity);

		param = DecodeUitl.encode(param);
		Boolean upload = HttpRequestHelper.submitShootUpload(action, param, mid);
		update(upload);
	}

	private void initMap() {
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		} else {
			requestParams.clear();
		}
	}

	public int getDoType() {
		return doType;
	}

	/**
	 * Lets a caller choose the branch directly, for example to resend the last request kind with
	 * the fields it has already set.
	 */
	public void setDoType(int doType) {
		this.doType = doType;
	}

}
