package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * Each public call sets doType and its id, then runs with refresh set to true.
 */
public class TheatreAction extends BaseAction {

	private int doType = 0 ;
	
	public final static int MOVIE_PROGRAM_CODE = 1 ; // 查询一部影片单个节目单
	public final static int THEATRE_LIST_CODE = 2 ;
	public final static int THEATRE_MOVIE_LIST_CODE = 3 ;
	private String movieId;
	private String theatreId ;
	public TheatreAction(Context context) {
		super(context);
	}
	
	/**
	 * The id passed in is stored as theatreId, not movieId.
	 */
	public void getMovieListByTheatreId(String mid)
	{
		doType = THEATRE_MOVIE_LIST_CODE ;
		this.theatreId = mid ;
		execute(true);
	}
	
	// 查询一部影片单个节目单
	public void getMovieDetail(String mid){
		doType = MOVIE_PROGRAM_CODE ;
		this.movieId = mid ;
		execute(true);
	}
	
	public void getTheatreList(){
		doType = THEATRE_LIST_CODE ;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case MOVIE_PROGRAM_CODE:
			break;
			case THEATRE_LIST_CODE: 
				break;
			case THEATRE_MOVIE_LIST_CODE:
				break;			
		default:
			break; } 
	}
}
