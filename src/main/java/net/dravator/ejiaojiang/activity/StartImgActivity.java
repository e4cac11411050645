/*
 * Shows the downloaded start image from the application parameter "startImg", or the bundled image
 * when there is none. After SHOW_TIME, a delayed runnable on a main-thread Handler opens
 * HomeActivity and finishes this page. The back key is consumed meanwhile, so the timed hand-off
 * is the only way forward.
 */
package net.dravator.ejiaojiang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import net.dravator.temp.application.UIApplication;

/**
 * 显示下载好的启动图(StartPageActivity 存在 app 级参数 "startImg" 里)，停一会儿后进入首页。
 */
public class StartImgActivity extends BaseActivity {

	/** 启动图停留的时间(毫秒) **/
	private static final int SHOW_TIME = 2 * 1000;

	private ImageView ivStartImg;
	/**
	 * Created during construction on the UI thread, so the delayed runnable runs there.
	 */
	private Handler handler = new Handler();

	private Runnable toHomeRunnable = new Runnable() {

		@Override
		public void run() {
			// finish removes this page, so going back from the home page does not return here.
			HomeActivity.launcher(StartImgActivity.this);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_img_activity);
		ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		Object object = UIApplication.application.getParam("startImg");
		if (object != null) {
			ivStartImg.setImageBitmap((Bitmap) object);
		} else {
			// 没有下载的图就显示自带的启动图
			ivStartImg.setImageResource(R.drawable.start_img_bg);
		}
		// Waits 2000 ms before moving on.
		handler.postDelayed(toHomeRunnable, SHOW_TIME);
	}

	/**
	 * 和启动页一样，停留期间不响应返回键
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return true;
	}

}
