/*
 * Shows a splash image for two seconds, then picks the next screen. In onCreate a delayed runnable
 * posts an empty message to the handler, while a StartImgAction loads an image whose listener
 * stores the bitmap in startBitmap. The handler reads that field when the message arrives, so the
 * choice depends on whether loading finished within the two seconds. With a bitmap it opens
 * StartImgActivity; otherwise a saved flag picks HomeActivity or, on first run,
 * NoviceGuideActivity.
 */
package net.dravator.ejiaojiang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 
 * 应用启动界面
 */
public class StartPageActivity extends BaseActivity {

	private ImageView ivStartImg;
	private Bitmap startBitmap;
	/**
	 * Every branch of the callback calls finish, so this screen closes whichever page opens next.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			if (startBitmap != null) {
				launcher(StartPageActivity.this, StartImgActivity.class, null);
				finish();
			} else {
				/**
				 * 用true和false来表示不同的值,false表示第一次运行,true表示不是第一次运行
				 * 即此句代码的值第一次运行后会变为true.所以为false的时候启动导航页
				 */
				boolean guideShown = SharedPreferencesDao
						.getNewHandLead(StartPageActivity.this);
				if (guideShown) {
					HomeActivity.launcher(StartPageActivity.this);
					finish();
				} else {
					// Saves true (the negation of the false just read), so the guide opens only on
					// the first run.
					SharedPreferencesDao.saveNewHandLead(
							StartPageActivity.this, !guideShown);
					launcher(StartPageActivity.this,
							NoviceGuideActivity.class, null);
					finish();
				}

			}
			return false;
		}
	});
	private StartImgAction startImgAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_pager_activity);

		ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		ivStartImg.setImageResource(R.drawable.start_img_bg);
		// 2 * 1000 ms is two seconds, the window in which the image load must finish to change the
		// next screen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 2 * 1000);

		// The network download starts only when connected; the image load further down runs either
		// way.
		if (UIApplication.application.isHasNetWork()) {
			startImgAction = new StartImgAction(this);
			startImgAction.startImageDownload();
		}

		startImgAction = new StartImgAction(this);
		startImgAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// On a null result startBitmap stays null, and the handler then takes the
				// home-or-guide path.
				Object object = startImgAction.getData();
				if (object != null) {
					startBitmap = (Bitmap) object;
					// 存一份app级别的bitmap,不会释放掉
					UIApplication.application
							.setParam("startImg", startBitmap);
				}

			}
		});
		startImgAction.startImageLoad();

	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return true;
	}

}
