package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * The public getters set doType, and mid for detail, before execute so the background step sees
 * the matching request.
 */
public class SubjectAction extends BaseAction {

	public static final int SUBJECT_LIST = 1;
	public static final int SUBJECT_DETAIL_LIST = 2 ;// 专题详情列表
	private int doType ; // 新闻列表类型
	
	private  String mid ;
	
	public SubjectAction(Context context) {
		super(context);
	}
	
	public void getSubjectList(boolean isRefresh){
		doType = SUBJECT_LIST ;
		execute(isRefresh);
	}
	
	/**
	 * mid is kept in a field, so a later call replaces it before an earlier run may have read it.
	 */
	public void getSubjectDetailList(boolean isRefresh , String mid){
		doType = SUBJECT_DETAIL_LIST;
		this.mid = mid ;
		execute(isRefresh);
	}

	@Override
	public void doInbackground() {
		
		switch (doType) 
		{
		case SUBJECT_LIST:
			break;
			case SUBJECT_DETAIL_LIST :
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
