/*
 * Each public getter picks a book list by setting doType and then calls execute with the caller's
 * refresh flag. doInbackground maps doType to one book endpoint through NewsAction.getNewsList.
 */
package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

public class ReadBookAction extends BaseAction {

	final int BOOK_NEWS_LIST = 1;
	final  int BOOK_HOT_LIST = 2;
	final  int BOOK_COMMENT_LIST = 3;
	/**
	 * 0 matches no case, so a run before any getter or setDoType does nothing.
	 */
	private int doType = 0;
	
	public ReadBookAction(Context context) {
		super(context);
	}
	
	/**
	 * Only stores the value; execute still has to be called to run a request.
	 */
	public void setDoType(int doType) {
		this.doType = doType;
	}
	
	public void getbookNewsList(boolean isRefresh){
		doType = BOOK_NEWS_LIST;
		execute(isRefresh);
	}
	
	public void getbookHotList(boolean isRefresh){
		doType = BOOK_HOT_LIST;
		execute(isRefresh);
	}
	
	public void getbookCommentList(boolean isRefresh){
		doType = BOOK_COMMENT_LIST;
		execute(isRefresh);
	}


	@Override
	public void doInbackground() {
		switch (doType) {
		case BOOK_NEWS_LIST:
			update(NewsAction.getNewsList("book/getnewslist", getCurrentPage(), PAGESIZE));
			break;
		case BOOK_HOT_LIST:
			// Set before the call, so this request sends pageSize 15; nothing in this class sets
			// it back for the other two lists.
			setPAGESIZE(15);// 热读要显示的是15调数据
			update(NewsAction.getNewsList("book/gethotlist", getCurrentPage(), PAGESIZE));
			break;
		case BOOK_COMMENT_LIST:
			update(NewsAction.getNewsList("book/getcommentlist", getCurrentPage(), PAGESIZE));
			break;
			

		default:
			break;
		}
	}


}
