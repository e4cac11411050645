/*
 * Hosts one of two news-list fragments on a single screen, chosen by the "type" extra, under a
 * title bar with a back button that matches the choice.
 */
package com.chinainternetthings.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.temp.fragment.WangShiPageFragment;

/**
 * 新闻现场(16002)或中国网事(16001)的单独页面：type 为 "1" 放中国网事，否则放新闻现场。
 */
public class XwxcOrZgwsActivity extends BaseActivity {

	/** 中国网事 **/
	public static final String TYPE_ZGWS = "1";
	/** 新闻现场 **/
	public static final String TYPE_XWXC = "0";

	/**
	 * Puts type into the "type" extra and opens this screen through the shared launcher and its
	 * slide-in transition.
	 */
	public static void launcher(Context context, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		launcher(context, XwxcOrZgwsActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwxc_or_zgws_activity);
		String type = getIntent().getStringExtra("type");
		Fragment fragment;
		// Any value other than TYPE_ZGWS, including null when the extra is missing, falls through
		// to the on-scene list.
		if (TYPE_ZGWS.equals(type)) {
			showLeftButton(getString(R.string.screens_b_zgws), R.xml.white_back_click);
			// WangShiGroupFragment 只能放在首页里(它设置首页的侧滑菜单), 这里用同样栏目的 WangShiPageFragment
			fragment = new WangShiPageFragment();
		} else {
			showLeftButton(getString(R.string.screens_b_xwxc), R.xml.white_back_click);
			fragment = new XianChangListFragment();
		}
		// replace puts the chosen fragment into the container and drops any fragment already
		// there.
		getSupportFragmentManager().beginTransaction().replace(R.id.flXwxcOrZgws, fragment).commit();
	}
}
