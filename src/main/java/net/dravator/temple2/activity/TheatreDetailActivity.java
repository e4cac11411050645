/*
 * Theatre detail screen built from a theatreId and title in the launch extras. A JazzyViewPager
 * gallery of movies drives an info row with name, star value and rating. A slide-up panel holds
 * the theatre's HTML description, and buttons call the theatre or open that panel. TheatreAction
 * fetches a MovieDataEntity: its content fills the panel and its list fills the gallery, while a
 * null result or empty list hides the movie row. Until that result arrives, movieDataEntity is
 * null, and the call and detail buttons do nothing.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.help.MovieDetailTxtUtil;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICallPhoneView;
import net.dravator.temp.view.UITheatreDetailView;
import net.dravator.temp.view.gallery.JazzyViewPager;
import net.dravator.zssm.action.TheatreAction;
import net.dravator.zssm.adapter.MovieGalleryAdapter;
import net.dravator.zssm.entity.MovieDataEntity;
import net.dravator.zssm.entity.MovieItemEntity;

public class TheatreDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout llmovieLayout;
	private JazzyViewPager jazzyViewPager;
	private MovieGalleryAdapter movieGalleryAdapter;
	private TextView tvMovieName,tvMovieStar,tvTheatreName,tvTheatreDetail;
	private RatingBar rbStar;
	
	private ImageButton ibtnClose;
	private Button btnCallPhone,btnTheatreDetail;
	private UITheatreDetailView uiTheatreDetailView;
	
	private UIAlertView alertView;
	
	private MovieDataEntity movieDataEntity;
	
	private TheatreAction theatreAction;
	
	private String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theatre_detail_browser_activity);
		
		// The title serves as the bar title and, in init, as the heading inside the detail panel.
		title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.detail_back_click);
		setTitleTextColor(getResources().getColor(R.color.white));
		setTitleBackgroundColor(getResources().getColor(R.color.black));
		
		init();
		
	}
	
	public void init(){
		String theatreId = getIntent().getStringExtra("theatreId");
		
		alertView = (UIAlertView)findViewById(R.id.alertView);
		
		llmovieLayout = (LinearLayout)findViewById(R.id.llmovieLayout);
		
		jazzyViewPager = (JazzyViewPager)findViewById(R.id.jazzyViewPager);
		jazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		// Each page selection refreshes the info row for the movie at that position.
		jazzyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				setMovieinfo(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		tvMovieName = (TextView)findViewById(R.id.tvMovieName);
		tvMovieStar = (TextView)findViewById(R.id.tvMovieStar);
		rbStar = (RatingBar)findViewById(R.id.rbStar);
		
		// The adapter receives the pager itself as well as the activity.
		movieGalleryAdapter = new MovieGalleryAdapter(jazzyViewPager, TheatreDetailActivity.this);	
		jazzyViewPager.setAdapter(movieGalleryAdapter);
		// Keeps three pages on each side of the current one alive, so nearby posters are not
		// rebuilt on every swipe.
		jazzyViewPager.setOffscreenPageLimit(3);
		
		
		uiTheatreDetailView = (UITheatreDetailView)findViewById(R.id.uiTheatreDetailView);
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The panel content is inflated separately, so its views are found on parentView rather
		// than through the activity.
		View parentView = inflater.inflate(R.layout.theatre_detail_layout, null);
		tvTheatreName = (TextView)parentView.findViewById(R.id.tvTheatreName);
		tvTheatreName.setText(title);
		tvTheatreDetail = (TextView)parentView.findViewById(R.id.tvTheatreDetail);
		// Lets a long description scroll inside the TextView.
		tvTheatreDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
		uiTheatreDetailView.setContentView(parentView);
		
		
		ibtnClose = (ImageButton)findViewById(R.id.ibtnClose);
		ibtnClose.setOnClickListener(this);
		btnTheatreDetail = (Button)findViewById(R.id.btnTheatreDetail);
		btnTheatreDetail.setOnClickListener(this);
		btnCallPhone = (Button)findViewById(R.id.btnCallPhone);
		btnCallPhone.setOnClickListener(this);

		theatreAction = new TheatreAction(this);
		theatreAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
			
				Object object = theatreAction.getData();
				if(object!=null){
					movieDataEntity = (MovieDataEntity)object;
					// The raw content is converted by MovieDetailTxtUtil.html before it is
					// displayed.
					tvTheatreDetail.setText(MovieDetailTxtUtil.html(movieDataEntity.getContent()));
					ArrayList<MovieItemEntity> movieItemEntities = movieDataEntity.getList();
				
					// The info row is filled for position 0 only after the adapter holds the list,
					// because setMovieinfo reads from the adapter.
					if(movieItemEntities != null && movieItemEntities.size() > 0){
						movieGalleryAdapter.setMovieItemEntities(movieItemEntities);
						setMovieinfo(0);
					}
					else{
						llmovieLayout.setVisibility(View.GONE);
					}
				}
				else{
					llmovieLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// Without network no request is made and only the error alert shows; movieDataEntity stays
		// null, so the buttons stay inert.
		if(UIApplication.application.isHasNetWork()){
			theatreAction.getMovieListByTheatreId(theatreId);
		}
		else{
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	/**
	 * Packs the two extras that onCreate and init read, then starts the screen through
	 * BaseActivity.launcher.
	 */
	public static void threatreDetailLaucher(Context context,String id,String title){
		Bundle bundle = new Bundle();
		bundle.putString("theatreId", id);
		bundle.putString("title", title);
		launcher(context, TheatreDetailActivity.class, bundle);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibtnClose:
				uiTheatreDetailView.hiden();
				break;
			case R.id.btnCallPhone:
				// The same mobile value is passed as both arguments of the dialog.
				if(movieDataEntity!=null)	UICallPhoneView.showCallPhoneDialog(TheatreDetailActivity.this, movieDataEntity.getMobile(), movieDataEntity.getMobile());
				break;
			case R.id.btnTheatreDetail:
				if(movieDataEntity!=null){
					uiTheatreDetailView.show();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Makes the row visible and shows the star value both as text and as the bar rating; numIndex
	 * must be a valid adapter position.
	 */
	public void setMovieinfo(int numIndex){
		llmovieLayout.setVisibility(View.VISIBLE);
		MovieItemEntity movieItemEntity = movieGalleryAdapter.getItem(numIndex);
		tvMovieName.setText(movieItemEntity.getTitle());
		tvMovieStar.setText(movieItemEntity.getStar()+"");
		rbStar.setRating(movieItemEntity.getStar());
	}
	
	
	/**
	 * Back handling is delegated to the detail panel, and its back() result is returned as is.
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return uiTheatreDetailView.back();
	}
	
	

}
