package net.dravator.zssm.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.NewsEntity;
import net.dravator.zssm.entity.NewsListEntity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Chooses a list type and then runs; the type picks what the background step does.
 */
public class ReadBookAction extends BaseAction {

	final int BOOK_NEWS_LIST = 1;
	final  int BOOK_HOT_LIST = 2;
	final  int BOOK_COMMENT_LIST = 3;
	private int doType = 0;
	
	public ReadBookAction(Context context) {
		super(context);
	}
	
	public void setDoType(int doType) {
		this.doType = doType;
	}
	
	/**
	 * Setting doType before execute matters, because the background step reads it when it runs.
	 */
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
			update(getBookList("book/getnewslist"));
			break;
		case BOOK_HOT_LIST:
			// The hot list sets the page size to 15 rows; the other types leave the page size as
			// it is.
			setPAGESIZE(15);// 热读要显示的是15调数据
			update(getBookList("book/gethotlist"));
			break;
		case BOOK_COMMENT_LIST:
			update(getBookList("book/getcommentlist"));
			break;
			

		default:
			break;
		}
	}

	/**
	 * 取图书的一页新闻(书讯、畅销榜、书评)，失败时返回 null
	 */
	private ArrayList<NewsEntity> getBookList(String path) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNo", getCurrentPage() + ""));
		params.add(new BasicNameValuePair("pageSize", PAGESIZE + ""));
		String result = HttpPostHeader.getInstance().doPost(params,
				"http://api.newsportal.example:94/" + path);
		ArrayList<NewsEntity> list = null;
		if (!TextUtils.isEmpty(result)) {
			NewsListEntity newsList = (NewsListEntity) GsonTools.getObject(result, NewsListEntity.class);
			if (newsList != null && HttpRequestHelper.success(newsList.getSTATUS())) {
				list = newsList.getDATA();
			}
		}
		return list;
	}


}
