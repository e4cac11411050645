/*
 * Opens a subject screen: it reads the subject id from the extras and passes it to a
 * SubjectFragment, which is put into the left_menu_frame container. newsSubjectLauncher builds
 * those extras.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.zssm.fragment.SubjectFragment;

public class NewsSubjectDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		Bundle bundle = getIntent().getExtras();
		// Reads "subjectId" as set by newsSubjectLauncher; launching without extras throws here.
		String subjectId = bundle.getString("subjectId");
		
		showLeftButton("专  题", R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		// 专题的图集列表放在标题下面
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_menu_frame, new SubjectFragment(subjectId)).commit();
	}
	/**
	 * The id is stored as given, so a null id reaches the fragment as null.
	 */
	public static void newsSubjectLauncher(Context context, String newsSubjectId){
		Bundle paramBundle = new Bundle();
		paramBundle.putString("subjectId", newsSubjectId);
		launcher(context, NewsSubjectDetailActivity.class, paramBundle);
	}

}
