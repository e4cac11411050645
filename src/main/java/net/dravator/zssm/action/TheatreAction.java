/*
 * Runs one of three requests picked by doType: a movie detail by movie id, a paged theatre list,
 * or the movies of one theatre. The two id requests send only mid. From their replies, update
 * receives only the first DATA element, while the theatre list passes its whole DATA. In all three
 * cases, a failed reply leads to no update call.
 */
package net.dravator.zssm.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.MovieDetailParentDataEnttiy;
import net.dravator.zssm.entity.MovieParentDataEnttiy;
import net.dravator.zssm.entity.TheatreListEntity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Each public call sets doType and its id, then runs; the theatre list runs with the caller's refresh flag.
 */
public class TheatreAction extends BaseAction {

	/**
	 * 0 matches no case, so running before a getter sends nothing.
	 */
	private int doType = 0 ;
	
	public final static int MOVIE_PROGRAM_CODE = 1 ; // 查询一部影片单个节目单
	public final static int THEATRE_LIST_CODE = 2 ;
	public final static int THEATRE_MOVIE_LIST_CODE = 3 ;
	/**
	 * Kept apart from theatreId so each request reads only its own id; each is overwritten by the
	 * next call of its getter.
	 */
	private String movieId;
	private String theatreId ;
	public TheatreAction(Context context) {
		super(context);
	}
	
	/**
	 * The argument is a theatre id even though it is named mid; it is sent under the key "mid".
	 */
	public void getMovieListByTheatreId(String mid)
	{
		doType = THEATRE_MOVIE_LIST_CODE ;
		this.theatreId = mid ;
		// Both id lookups always call execute(true), while getTheatreList passes the caller's
		// flag.
		execute(true);
	}
	
	// 查询一部影片单个节目单
	public void getMovieDetail(String mid){
		doType = MOVIE_PROGRAM_CODE ;
		this.movieId = mid ;
		execute(true);
	}
	
	public void getTheatreList(boolean isRefresh){
		doType = THEATRE_LIST_CODE ;
		execute(isRefresh);
	}

	@Override
	protected void doInbackground() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String result;
		switch (doType) {
		case MOVIE_PROGRAM_CODE:
			// 影片详情和三天的节目单
			params.add(new BasicNameValuePair("mid", movieId));
			result = HttpPostHeader.getInstance().doPost(params,
					"http://api.newsportal.example:94/theatre/GetMovieDetail");
			if (!TextUtils.isEmpty(result)) {
				MovieDetailParentDataEnttiy movieDetail = (MovieDetailParentDataEnttiy) GsonTools.getObject(
						result, MovieDetailParentDataEnttiy.class);
				// Checking for null DATA and a size above zero guarantees get(0) exists; an empty
				// DATA list leads to no update.
				if (movieDetail != null && HttpRequestHelper.success(movieDetail.getSTATUS())
						&& movieDetail.getDATA() != null && movieDetail.getDATA().size() > 0) {
					// Only the first element is passed on; any later ones are ignored.
					update(movieDetail.getDATA().get(0));
				}
			}
			break;
			case THEATRE_LIST_CODE: 
				// 影院列表
				params.add(new BasicNameValuePair("pageNo", getCurrentPage() + ""));
				params.add(new BasicNameValuePair("pageSize", PAGESIZE + ""));
				result = HttpPostHeader.getInstance().doPost(params,
						"http://api.newsportal.example:94/theatre/GetTheatreList");
				if (!TextUtils.isEmpty(result)) {
					TheatreListEntity theatreList = (TheatreListEntity) GsonTools.getObject(result,
							TheatreListEntity.class);
					if (theatreList != null && HttpRequestHelper.success(theatreList.getSTATUS())) {
						update(theatreList.getDATA());
					}
				}
				break;
			case THEATRE_MOVIE_LIST_CODE:
				// 影院介绍、电话和正在上映的影片
				params.add(new BasicNameValuePair("mid", theatreId));
				result = HttpPostHeader.getInstance().doPost(params,
						"http://api.newsportal.example:94/theatre/GetMovieListByTheatreId");
				if (!TextUtils.isEmpty(result)) {
					MovieParentDataEnttiy movieData = (MovieParentDataEnttiy) GsonTools.getObject(result,
							MovieParentDataEnttiy.class);
					if (movieData != null && HttpRequestHelper.success(movieData.getSTATUS())
							&& movieData.getDATA() != null && movieData.getDATA().size() > 0) {
						update(movieData.getDATA().get(0));
					}
				}
				break;			
		default:
			break; } 
	}
}
