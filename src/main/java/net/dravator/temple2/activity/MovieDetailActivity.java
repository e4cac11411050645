/*
 * Displays one movie's details and its showtime schedule for three day tabs. init finds the views,
 * sets up the tab bar and its sliding cursor, and asks TheatreAction for the movie whose id came
 * in the extras. When that task finishes, fillMovieinfo fills the text fields and gives the
 * ViewPager one MovieProgramFragment per day. Tab clicks, pager page changes and selected keep
 * currPage, the cursor animation and the tab colours in step. A gesture reported as left on the
 * schedule area closes the screen, but only while the first page is showing.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.common.TranslateAnim;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UITheatreDetailView;
import net.dravator.zssm.action.TheatreAction;
import net.dravator.zssm.adapter.PagerFragmentAdapter;
import net.dravator.zssm.entity.BillEntity;
import net.dravator.zssm.entity.BillItemEntity;
import net.dravator.zssm.entity.MovieDetailEntity;
import net.dravator.zssm.fragment.MovieProgramFragment;

/**
 * 电影详情
 */
public class MovieDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Loads the movie detail; its task listener reads getData once the request ends.
	 */
	private TheatreAction theatreAction;

	private ImageButton ibtnClose;
	private TextView tvMovieDetailName;
	private TextView tvMovieIntro;
	private TextView tvDirectTxt;
	private TextView tvDaoYan;
	private TextView tvZhuYan;
	private TextView tvDiQu;
	private TextView tvLeiXing;
	private TextView tvDetailTimeLen;
	private TextView tvShangYing;

	private UITheatreDetailView uiTheatreDetailView;
	private Button btnMovieDetail;

	private ImageView ivMovieImg;
	private TextView tvMovieName;
	private TextView tvMovieStar;
	private TextView tvAuthorTxt;
	private RatingBar rbStar;
	private TextView tvTimeLen;
	private PageGestureEvent pageGestureEvent;
	private Button btnPlayerVideo;

	/**
	 * Stays null until a load returns data, so onClick ignores the detail button before then.
	 */
	private MovieDetailEntity movieDetailEntity;

	private ViewPager movieProgramPager;//影片节目表
	private PagerFragmentAdapter pagerFragmentAdapter;
	private TextView tvCurrentDay;
	private TextView tvTomrrow;
	private TextView tvAfterDay;

	/**
	 * Text colour of the selected day tab; defaultColor is used for the other two.
	 */
	private int selectColor;
	private int defaultColor;
	private LinearLayout lltitleBarLayout;
	private RelativeLayout rlMovieProgramLayout;
	private View cursor; //移动缓冲条
	/**
	 * Index of the tab the cursor sits under; selected reads it as the animation start before
	 * overwriting it with the new position.
	 */
	private int currPage; //当前页
	private int offset; //偏移量

	/**
	 * Set once by initCursor and written into the cursor's layout width.
	 */
	private int lineWidth; //线条宽度



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_detail_activity);
		showLeftButton("影  片", R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		init();
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		// The extras come from movieDetailLaucher; if there are none, bundle is null and this call
		// throws.
		String movieId = bundle.getString("movieId");
		String title = bundle.getString("title");

		rlMovieProgramLayout = (RelativeLayout) findViewById(R.id.rlMovieProgramLayout);
		pageGestureEvent = new PageGestureEvent(this);
		// On a page other than 0, or for a gesture not reported as left, the callback does
		// nothing.
		pageGestureEvent.setGestureTouchView(rlMovieProgramLayout,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean left) {
						if (left) {
							if (movieProgramPager.getCurrentItem() == 0) {
								finishactivity(MovieDetailActivity.this);
							}
						}
					}
				});

		// 初始化电影显示详情表
		uiTheatreDetailView = (UITheatreDetailView) findViewById(R.id.uiTheatreDetailView);
		// Inflating with a null root drops the layout_ attributes of the layout's root view;
		// UITheatreDetailView then hosts the inflated tree.
		View parent = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.movie_detail_layout, null);
		uiTheatreDetailView.setContentView(parent);
		this.ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
		this.ibtnClose.setOnClickListener(this);
		tvMovieDetailName = (TextView) findViewById(R.id.tvMovieDetailName);
		tvMovieIntro = (TextView) findViewById(R.id.tvMovieIntro);
		// ScrollingMovementMethod lets the intro text scroll inside its own bounds.
		tvMovieIntro.setMovementMethod(ScrollingMovementMethod.getInstance());

		btnMovieDetail = (Button) findViewById(R.id.btnMovieDetail);
		btnMovieDetail.setOnClickListener(this);
		btnPlayerVideo = (Button) findViewById(R.id.btnPlayerVideo);
		btnPlayerVideo.setOnClickListener(this);

		// 初始化ViewPager
		movieProgramPager = (ViewPager) findViewById(R.id.movieProgramPager);
		// The adapter stays empty until fillMovieinfo hands it fragments and attaches it to the
		// pager.
		pagerFragmentAdapter = new PagerFragmentAdapter(
				getSupportFragmentManager());
		movieProgramPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// selected(0) further down uses cursor and lltitleBarLayout, so it has to stay after both
		// this call and that lookup.
		initCursor();

		tvMovieName = (TextView) findViewById(R.id.tvMovieName);
		tvMovieStar = (TextView) findViewById(R.id.tvMovieStar);
		tvAuthorTxt = (TextView) findViewById(R.id.tvAuthorTxt);
		tvTimeLen = (TextView) findViewById(R.id.tvTimeLen);
		ivMovieImg = (ImageView) findViewById(R.id.ivMovieImg);
		rbStar = (RatingBar) findViewById(R.id.rbStar);
		tvDirectTxt = (TextView) findViewById(R.id.tvDirectTxt);

		tvDaoYan = (TextView) findViewById(R.id.tvDaoYan);
		tvZhuYan = (TextView) findViewById(R.id.tvZhuYan);
		tvDiQu = (TextView) findViewById(R.id.tvDiQu);
		tvLeiXing = (TextView) findViewById(R.id.tvLeiXing);
		tvDetailTimeLen = (TextView) findViewById(R.id.tvDetailTimeLen);
		tvShangYing = (TextView) findViewById(R.id.tvShangYing);

		// filter title
		lltitleBarLayout = (LinearLayout) findViewById(R.id.lltitleBarLayout);

		tvCurrentDay = (TextView) findViewById(R.id.tvCurrentDay);
		tvCurrentDay.setOnClickListener(this);
		tvCurrentDay
				.setText("今天 " + SimpleDate.getCurrentMonthDay());

		tvTomrrow = (TextView) findViewById(R.id.tvTomrrow);
		tvTomrrow.setText("明天 " + SimpleDate.getTomrrowDay(1));
		tvTomrrow.setOnClickListener(this);

		tvAfterDay = (TextView) findViewById(R.id.tvAfterDay);
		tvAfterDay.setText("后天" + SimpleDate.getTomrrowDay(2));
		tvAfterDay.setOnClickListener(this);

		selectColor = getResources().getColor(R.color.movie_detail_red);
		defaultColor = getResources().getColor(R.color.list_news_txt_color);
		// Starts on tab 0: with currPage also 0, the cursor animates from child 0's left edge to
		// the same spot and only the colours change.
		selected(0);

		theatreAction = new TheatreAction(this);
		// onPostExecute casts the result to MovieDetailEntity; a null result leaves the views
		// unfilled and the detail button inert.
		theatreAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}
			@Override
			public void onPostExecute() {
				Object object = theatreAction.getData();
				if (object != null) {
					movieDetailEntity = (MovieDetailEntity) object;
					fillMovieinfo(movieDetailEntity);
				}
			}
		});

		// Issued after setTaskListener, so the finished task has a listener to report to.
		theatreAction.getMovieDetail(movieId);

	}

	/**
	 * Copies the loaded movie into the views, enables the trailer button only for a positive video
	 * id, and builds the schedule pages.
	 */
	public void fillMovieinfo(MovieDetailEntity movie) {

		ImageLoaderUtil.display(ivMovieImg, movie.getImgUrl());
		tvMovieName.setText(movie.getTitle());
		// Concatenating with "" passes a String, so setText never treats the value as a resource
		// id.
		tvMovieStar.setText(movie.getStar() + "");
		tvAuthorTxt.setText(movie.getStarring());
		tvTimeLen.setText(movie.getTimeLen());
		rbStar.setRating(movie.getStar());
		tvMovieDetailName.setText(movie.getTitle());
		tvMovieIntro.setText(movie.getContent());
		tvDirectTxt.setText(movie.getDirector());
		tvDaoYan.setText(movie.getDirector());
		tvZhuYan.setText(movie.getStarring());
		tvDiQu.setText(movie.getArea());
		tvLeiXing.setText(movie.getType());
		tvDetailTimeLen.setText(movie.getTimeLen());
		tvShangYing.setText(movie.getShowtime());

		// 是否有预告片 有的话启用按钮
		String videoId = movie.getVideoId();
		// A null or empty id becomes "0", which parses and takes the disabled branch. For example,
		// "17" enables the button, while "0" shows 无预告片 with the no-trailer icon.
		if(TextUtils.isEmpty(videoId)){
			videoId = "0";
		}
		int videoIdVal = Integer.parseInt(videoId);
		if (videoIdVal > 0) {
			btnPlayerVideo.setEnabled(true);
		} else {
			btnPlayerVideo.setText("无预告片");
			btnPlayerVideo.setEnabled(false);
			btnPlayerVideo.setBackgroundResource(R.drawable.no_movie_player_icon);
		}
		// 显示电影表
		ArrayList<BillEntity> billList = movie.getBill();
		int billSize = 0;
		if (billList != null) {
			ArrayList<Fragment> fragmentList = null;
			billSize = billList.size();
			if (billSize > 0) {
				fragmentList = new ArrayList<Fragment>();
				// Always builds exactly three pages, one per day tab. With billSize 2, page 2 gets
				// a null list, and any bill past index 2 is ignored.
				for (int i = 0; i < 3; i++) {
					ArrayList<BillItemEntity> movieList = null;
					if (i < billSize) {
						BillEntity bill = billList.get(i);
						movieList = bill.getBill();
					}
					MovieProgramFragment movieProFragment = new MovieProgramFragment(movieList);
					fragmentList.add(movieProFragment);
				}
				// The adapter is attached only when at least one bill exists; with a null or empty
				// list the pager keeps no adapter.
				pagerFragmentAdapter.setFragments(fragmentList);
				movieProgramPager.setAdapter(pagerFragmentAdapter);
			}
		}

	}

	/**
	 * The close button hides the detail panel, and the detail button shows it only after data has
	 * loaded. The day tabs jump the pager to pages 0 to 2, and that page change reaches selected
	 * through the page listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnClose:
			uiTheatreDetailView.hiden();
			break;
		case R.id.btnMovieDetail:
			if (movieDetailEntity != null) {
				uiTheatreDetailView.show();
			}
			break;
		case R.id.tvCurrentDay:
			movieProgramPager.setCurrentItem(0);
			break;
		case R.id.tvTomrrow:
			movieProgramPager.setCurrentItem(1);
			break;
		case R.id.tvAfterDay:
			movieProgramPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	// 页卡切换监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int end = 0;

		@Override
		public void onPageSelected(int position) {
			// The tab colours and cursor follow the pager whether the page changed by a swipe or
			// by a tab click.
			selected(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}


	/**
	 * Puts movieId and title under the keys init reads back.
	 */
	public static void movieDetailLaucher(Context context, String movieId, String title){
		Bundle paramBundle = new Bundle();
		paramBundle.putString("movieId", movieId);
		paramBundle.putString("title", title);
		launcher(context, MovieDetailActivity.class, paramBundle);
	}

	/**
	 * 初始化移动缓冲条
	 */
	private void initCursor() {
		cursor = findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// 2、计算滚动条的宽度
		View lltitleBar;
		lltitleBar = (View) cursor.getParent();
		// Example: screenW 1080 with a parent whose left and right are both 0 gives lineWidth
		// 1080/3 - 20 = 340, and offset (360 - 340)/2 = 10.
		lineWidth = (screenW - (lltitleBar.getLeft() + lltitleBar.getRight()))
				/ 3 - 20;

		// 3、计算滚动条的偏移量

		offset = (screenW / 3 - lineWidth) / 2;
		// The cast holds only while cursor's parent is a LinearLayout; the height is fixed at 3
		// pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cursor.getLayoutParams(); // 取控件cursor当前的布局参数
		linearParams.width = lineWidth;
		linearParams.height = 3;
		linearParams.rightMargin = offset;
		cursor.setLayoutParams(linearParams);
	}

	/**
	 * 页卡状态切换处理
	 *
	 * @param position
	 */
	public void selected(int position) {
		// Moves the cursor from the previous tab's left edge to the new tab's left edge, then
		// records position. position must be a valid child index of lltitleBarLayout.
		TranslateAnimation animation = TranslateAnim.translate(
				lltitleBarLayout.getChildAt(currPage).getLeft(),
				lltitleBarLayout.getChildAt(position).getLeft(), 0, 0, 500);
		cursor.startAnimation(animation);
		currPage = position;
		// 还原其他按钮颜色
		switch (position) {
		// Exactly one tab gets selectColor; a position outside 0 to 2 leaves the colours as they
		// were.
		case 0:
			tvCurrentDay.setTextColor(selectColor);
			tvTomrrow.setTextColor(defaultColor);
			tvAfterDay.setTextColor(defaultColor);
			break;
		case 1:
			tvTomrrow.setTextColor(selectColor);
			tvCurrentDay.setTextColor(defaultColor);
			tvAfterDay.setTextColor(defaultColor);
			break;
		case 2:
			tvAfterDay.setTextColor(selectColor);
			tvCurrentDay.setTextColor(defaultColor);
			tvTomrrow.setTextColor(defaultColor);
			break;
		default:
			break;
		}
	}

}
