/*
 * Hosts a SubjectDetailListFragment in the left_menu layout. The fragment is built from the
 * subject id and title that subjectListLaucher puts in the extras.
 */
package net.dravator.temple2.activity;

import android.content.Context;
import android.os.Bundle;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.zssm.fragment.SubjectDetailListFragment;

public class SubjectListDetailActivity extends BaseActivity {

	private SubjectDetailListFragment subjectDetailListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_menu);
		init();
	}

	/**
	 * Reads both extras and swaps the fragment into left_menu_frame. The extras must exist, so the
	 * screen has to be opened through subjectListLaucher.
	 */
	public void init() {
		Bundle bundle = getIntent().getExtras();
		String subjectId = bundle.getString("subjectId");
		String title = bundle.getString("title");
		// The fragment's constructor also keeps the title and id in its arguments, so a recreated
		// fragment gets them back.
		subjectDetailListFragment = new SubjectDetailListFragment(title,subjectId);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.left_menu_frame,subjectDetailListFragment).commit();

	}

	/**
	 * These keys must match the ones init reads back.
	 */
	public static void subjectListLaucher(Context context,String subjectId,String title){
		Bundle paramBundle = new Bundle();
		paramBundle.putString("subjectId", subjectId);
		paramBundle.putString("title", title);
		launcher(context,SubjectListDetailActivity.class,paramBundle);
	}

}
