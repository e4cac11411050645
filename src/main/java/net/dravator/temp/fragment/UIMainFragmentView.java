/*
 * A FrameLayout holding the home screen's title bar and content area. Construction inflates
 * main_layout, wires the two title buttons to open the side menus of the hosting HomeActivity, and
 * shows the default home fragment. changeFragment swaps the content fragment through the
 * activity's support FragmentManager, and getCurrentFragment returns the last one chosen. The view
 * must be created with a HomeActivity as its context, which the cast in initView requires.
 */
package net.dravator.temp.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.slidingmenu.SlidingMenu;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

public class UIMainFragmentView extends FrameLayout implements View.OnClickListener {

	private ImageButton btnBack;
	private ImageButton btnRight;

	private TextView tvTitle;

	private String title;

	private RelativeLayout rlTitleLayout;
	private Fragment currentFragment;
	private HomeActivity homeActivity;

	public UIMainFragmentView(Context context) {
		super(context);
		initView();
	}

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.main_layout, null);
		addView(view);

		// Any other context type makes this cast throw ClassCastException. The activity is kept
		// for its menu and its fragment manager.
		homeActivity = (HomeActivity) getContext();

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.more_column_click);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.menu_user_click);
		btnRight.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// menus on both sides
				homeActivity.menu.setMode(SlidingMenu.LEFT_RIGHT);
				homeActivity.showMenu();
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons reset the menu to LEFT_RIGHT first because VideoGroupFragment
				// narrows it to LEFT; this button opens the secondary menu.
				homeActivity.menu.setMode(SlidingMenu.LEFT_RIGHT);
				homeActivity.showSecondaryMenu();
			}
		});
		// The title text starts empty, and the title view shows a drawable background instead.
		setTitle("");
		setTitleFont(R.drawable.ic_home_title_font);
		changeFragment(null);
	}

 

	public String getHomeTitle() {
		// Reads app_name from another package's resources rather than this one's R.
		return getResources().getString(net.dravator.zssm.share.R.string.app_name);
	}

	public void setTitle(String title) {
		this.title = title;
		tvTitle.setText(title);
	}

	/**
	 * The resource goes to the title's background, not its text, so it can sit behind any text set
	 * by setTitle.
	 */
	public void setTitleFont(int resid) {
		tvTitle.setBackgroundResource(resid);

	}

	public void setPageTitle(String title) {
		setTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	public void changeFragment(ShowLinkedModel model) {
		// A null model selects EJiaoJiangHomeFragment; otherwise TemplateTypes maps the model to a
		// fragment in FRAGMENTLAUCH mode.
		if (model == null) {
			currentFragment = new EJiaoJiangHomeFragment();
		} else {
			currentFragment = TemplateTypes.skipToTemplate(homeActivity, model, TemplateTypes.FRAGMENTLAUCH);
		}
		// When TemplateTypes returns null, no transaction runs, so the old fragment stays on
		// screen while currentFragment holds null.
		if (currentFragment != null) {
			homeActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(com.chinainternetthings.activity.R.id.mainFrameLayout, currentFragment)
					.commit();
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}
}
