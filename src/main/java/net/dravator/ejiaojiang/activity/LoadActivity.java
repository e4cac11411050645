/*
 * Has no layout of its own; on creation it hands control straight to
 * PushSkipToActivityUtil.skipToActivity.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.os.Bundle;

import net.dravator.temp.push.PushSkipToActivityUtil;

/**
 * 
 * @ClassName: LoadActivity 
 */

public class LoadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushSkipToActivityUtil.skipToActivity(this);
	}
}
