/*
 * Loads either the subject list or one subject's detail list, chosen by doType. getSubjectList and
 * getSubjectDetailList set doType, store the mid for the detail case, then call execute with the
 * caller's refresh flag. doInbackground builds the paging parameters that both cases share, then
 * posts to the endpoint for that case.
 */
package net.dravator.zssm.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.SubjectDataListEntity;
import net.dravator.zssm.entity.SubjectDetailDataListEntity;

import org.apache.http.message.BasicNameValuePair;

public class SubjectAction extends BaseAction {

	public static final int SUBJECT_LIST = 1;
	public static final int SUBJECT_DETAIL_LIST = 2 ;// 专题详情列表
	/**
	 * Starts at 0, which matches neither case, so a run before either getter posts nothing and
	 * calls no update.
	 */
	private int doType ; // 新闻列表类型
	
	/**
	 * Only the detail case reads it, and it keeps the value from the last getSubjectDetailList
	 * call.
	 */
	private  String mid ;
	
	public SubjectAction(Context context) {
		super(context);
	}
	
	public void getSubjectList(boolean isRefresh){
		doType = SUBJECT_LIST ;
		execute(isRefresh);
	}
	
	public void getSubjectDetailList(boolean isRefresh , String mid){
		doType = SUBJECT_DETAIL_LIST;
		// Stored before execute because doInbackground reads the field, not the argument.
		this.mid = mid ;
		execute(isRefresh);
	}

	@Override
	public void doInbackground() {
		
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNo", getCurrentPage() + ""));
		params.add(new BasicNameValuePair("pageSize", PAGESIZE + ""));
		String result;
		switch (doType) 
		{
		case SUBJECT_LIST:
			result = HttpPostHeader.getInstance().doPost(params,
					"http://api.newsportal.example:94/subject/GetSubjectList");
			// On an empty reply, a null parse or a rejected status, this case returns without
			// calling update at all, unlike SmActivityAction, which passes null.
			if (!TextUtils.isEmpty(result)) {
				SubjectDataListEntity subjectList = (SubjectDataListEntity) GsonTools.getObject(result,
						SubjectDataListEntity.class);
				if (subjectList != null && HttpRequestHelper.success(subjectList.getSTATUS())) {
					update(subjectList.getDATA());
				}
			}
			break;
			// mid is added after pageNo and pageSize, so the detail request carries all three.
			case SUBJECT_DETAIL_LIST :
				// 专题详情列表: 每条一个标题和最多三张图
				params.add(new BasicNameValuePair("mid", mid));
				result = HttpPostHeader.getInstance().doPost(params,
						"http://api.newsportal.example:94/subject/GetSubjectDetailList");
				if (!TextUtils.isEmpty(result)) {
					SubjectDetailDataListEntity detailList = (SubjectDetailDataListEntity) GsonTools.getObject(
							result, SubjectDetailDataListEntity.class);
					if (detailList != null && HttpRequestHelper.success(detailList.getSTATUS())) {
						update(detailList.getDATA());
					}
				}
				break;
		}
	}

	public int getDoType() {
		return doType;
	}

	/**
	 * Changing doType here does not start a request.
	 */
	public void setDoType(int doType) {
		this.doType = doType;
	}

}
