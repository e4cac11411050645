/*
 * Shows a HotLineFragment in left_menu_frame under a back-button title bar whose text comes from
 * the "title" extra.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import net.dravator.temp.fragment.HotLineFragment;

/**
 * 
 * @ClassName: HotLineActivity 
 */

public class HotLineActivity extends BaseActivity {
	
	private HotLineFragment hotLineFragment;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		// With no extras the title is ""; if extras exist but have no "title" key,
		// Bundle.getString gives null.
		title = getIntent().getExtras()==null?"":getIntent().getExtras().getString("title");
		showLeftButton(title,R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		hotLineFragment = new HotLineFragment();
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.left_menu_frame, hotLineFragment)
		.commit();
	}

	/**
	 * The data bundle is handed to BaseActivity.launcher, so callers put "title" in it.
	 */
	public static void hotLineLauncher(Context context,Bundle data){
		launcher(context, HotLineActivity.class, data);
	}
}
