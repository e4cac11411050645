/*
 * Uploads one picture with a title and content for a column. The picture is read from the
 * application parameter "media", not from the intent. Sending is a two-step chain. FtpUploadAction
 * first gets FTP details and stores the file, and its onPostExecute then submits the resulting
 * image URL through takePhotoAction. On success the "media" parameter is removed and a success
 * message shows. When that message's animation ends, the page closes. The send button is disabled
 * for the whole chain and re-enabled on any failure.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.UIAlertView;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * 拍客、爆料上传：显示选好的图片(应用参数 "media")，填标题和内容，点发送。
 * extras：mid 栏目id，type 为 TakePhotoAction.SHOOT_UPLOAD(5，拍客)或 TakePhotoAction.BAOLIAO_UPLOAD(7，爆料)。
 * 发送：先取 FTP 信息把图片传上去，再把图片地址随标题、内容提交(atlas/SaveAtlas 或 news/SaveNews)。
 */
public class ShootUploadActivity extends BaseActivity {

	private ImageView ivUploadImg;
	private EditText etUploadTitle;
	private EditText etUploadContent;
	/**
	 * This screen's own alert view, taken from this layout; it shows the progress, error and
	 * success messages.
	 */
	private UIAlertView alertView;

	private String mid;
	private int type;
	private MediaEntity mediaEntity;

	private FtpUploadAction ftpUploadAction;
	private TakePhotoAction takePhotoAction;
	/**
	 * Set only when the server submit succeeds; read by the alert's animation listener to decide
	 * whether to close the page.
	 */
	private boolean uploadSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoot_upload_activity);
		Bundle extras = getIntent().getExtras();
		mid = extras.getString("mid");
		// getInt returns 0 when "type" is missing. Any value other than BAOLIAO_UPLOAD is handled
		// as a shoot upload.
		type = extras.getInt("type");
		showAllButton(getString(type == TakePhotoAction.BAOLIAO_UPLOAD ? R.string.screens_b_upload_baoliao
				: R.string.screens_b_upload_shoot), R.xml.white_back_click, R.xml.suggestion_send_click);
		initWidget();
	}

	private void initWidget() {
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// Runs when a message animation ends. Failure messages leave the form open so the user can
		// retry.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				// 上传成功的提示消失后关闭页面
				if (uploadSuccess) {
					finishactivity(ShootUploadActivity.this);
				}
			}
		});
		ivUploadImg = (ImageView) findViewById(R.id.ivUploadImg);
		etUploadTitle = (EditText) findViewById(R.id.etUploadTitle);
		etUploadContent = (EditText) findViewById(R.id.etUploadContent);

		// May be null, in which case no preview is shown and onClickRight refuses to send.
		mediaEntity = (MediaEntity) UIApplication.application.getParam("media");
		if (mediaEntity != null && mediaEntity.getPath() != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, for example 4000x3000 to 1000x750, for
			// the preview only. The upload reads the original file from its path.
			options.inSampleSize = 4;
			ivUploadImg.setImageBitmap(BitmapFactory.decodeFile(mediaEntity.getPath(), options));
		}

		ftpUploadAction = new FtpUploadAction(this);
		ftpUploadAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// Disabling the button stops a second send while the chain runs. Each failure
				// branch enables it again.
				btnRight.setEnabled(false);
				alertView.showProgress(R.string.screens_b_uploading);
			}

			@Override
			public void onPostExecute() {
				String imgUrl = (String) ftpUploadAction.getData();
				// Null means the FTP details were missing, the login failed, the store failed or
				// an I/O error occurred.
				if (imgUrl == null) {
					btnRight.setEnabled(true);
					alertView.show(R.drawable.network_error, R.string.screens_b_upload_fail);
					return;
				}
				// 图片已在 FTP 上，提交标题、内容和图片地址
				ShootUploadinfo shootUploadinfo = new ShootUploadinfo();
				// The logged-in user id is stored as an int.
				shootUploadinfo.setUserId(Integer.parseInt(UIApplication.application.getLoginUserId()));
				// The title is trimmed and may be empty; only the content is required by
				// onClickRight.
				shootUploadinfo.setTitle(etUploadTitle.getText().toString().trim());
				shootUploadinfo.setContent(etUploadContent.getText().toString().trim());
				ArrayList<String> imgUrls = new ArrayList<String>();
				imgUrls.add(imgUrl);
				shootUploadinfo.setImgUrls(imgUrls);
				// mid is sent as the column id; the type alone chooses the submit call.
				if (type == TakePhotoAction.BAOLIAO_UPLOAD) {
					takePhotoAction.submitBaoliao(shootUploadinfo, mid);
				} else {
					takePhotoAction.submitUpload(shootUploadinfo, mid);
				}
			}
		});

		takePhotoAction = new TakePhotoAction(this);
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = takePhotoAction.getData();
				// Only a non-null Boolean true counts as success.
				if (object != null && (Boolean) object) {
					uploadSuccess = true;
					// Clears the picked image so a later upload screen does not reuse it.
					UIApplication.application.removeParam("media");
					alertView.show(R.drawable.request_success, R.string.screens_b_upload_success);
				} else {
					btnRight.setEnabled(true);
					alertView.show(R.drawable.network_error, R.string.screens_b_upload_fail);
				}
			}
		});
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		// Checks run in this order: login, picture, non-blank content, network. The first failing
		// check shows its message and stops.
		if (!LoginHelper.login(this, true)) {
			ToastView.showToast("请先登录!");
			return;
		}
		if (mediaEntity == null) {
			alertView.show(R.drawable.network_error, R.string.screens_b_upload_img_null);
			return;
		}
		if (TextUtils.isEmpty(etUploadContent.getText().toString().trim())) {
			alertView.show(R.drawable.network_error, R.string.screens_b_upload_content_null);
			return;
		}
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
			return;
		}
		KeyboardManager.getStance().hidenSoftKeyboard(this, etUploadContent.getWindowToken());
		// The boolean chooses which FTP details the background step fetches.
		ftpUploadAction.upload(mediaEntity, type == TakePhotoAction.BAOLIAO_UPLOAD);
	}

	/**
	 * 取 FTP 信息(拍客 atlas/GetFtpInfo，爆料 general/GetPicServer)，二进制方式上传图片，
	 * 结果为图片的 http 地址(httpUrl + 文件名)，失败为 null
	 */
	private static class FtpUploadAction extends BaseAction {

		/**
		 * Set by upload just before execute, so the worker thread reads the values for this
		 * request.
		 */
		private MediaEntity media;
		private boolean baoliao;

		FtpUploadAction(Context context) {
			super(context);
		}

		void upload(MediaEntity media, boolean baoliao) {
			this.media = media;
			this.baoliao = baoliao;
			execute(true);
		}

		@Override
		protected void doInbackground() {
			// The baoliao flag selects getPaikeFtpinfo; shoot uploads use getFtpinfo. Returning
			// without calling update leaves the result null, which the listener treats as failure.
			FtpUploadInfo ftpInfo = baoliao ? HttpRequestHelper.getPaikeFtpinfo() : HttpRequestHelper.getFtpinfo();
			if (ftpInfo == null) {
				return;
			}
			// Falls back to the last part of the path, for example "/sdcard/DCIM/a.jpg" gives
			// "a.jpg". The same name is used on the server and in the returned URL.
			String fileName = media.getName();
			if (TextUtils.isEmpty(fileName)) {
				fileName = new File(media.getPath()).getName();
			}
			FTPClient ftpClient = new FTPClient();
			InputStream in = null;
			try {
				ftpClient.connect(ftpInfo.getHost(), ftpInfo.getPort());
				// Requires a positive reply to the connect step and a successful login. Otherwise
				// it returns with no result, and the finally block still disconnects.
				if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
						|| !ftpClient.login(ftpInfo.getUserName(), ftpInfo.getPwd())) {
					return;
				}
				// Passive mode makes the device open the data connection itself.
				ftpClient.enterLocalPassiveMode();
				// Binary type sends the image bytes unchanged; the FTP default ASCII type may
				// rewrite line endings.
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				if (!TextUtils.isEmpty(ftpInfo.getPath())) {
					ftpClient.changeWorkingDirectory(ftpInfo.getPath());
				}
				in = new FileInputStream(media.getPath());
				if (ftpClient.storeFile(fileName, in)) {
					// The URL is plain concatenation, so httpUrl must already end with a
					// separator. For example, a base ending in "/" plus "a.jpg".
					update(ftpInfo.getHttpUrl() + fileName);
				}
				ftpClient.logout();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return, closing the file stream and the
				// connection.
				try {
					if (in != null) {
						in.close();
					}
					if (ftpClient.isConnected()) {
						ftpClient.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
