/*
 * Shows a titled screen whose body is a BikeFragment placed into the left_menu_frame container,
 * and bikeLauncher opens it with an empty extras bundle.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.zssm.fragment.BikeFragment;

public class BikeActivity extends BaseActivity {
	
	private BikeFragment bikeFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		showLeftButton("自行车", R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		bikeFragment= new BikeFragment();
		// replace swaps out whatever fragment the frame already holds, and commit schedules the
		// change instead of running it at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, bikeFragment).commit();
	}
	public static void bikeLauncher(Context context){
		Bundle paramBundle = new Bundle();
		launcher(context, BikeActivity.class, paramBundle);
	}

}
