/*
 * Starts the camera or the gallery picker from an activity. When the result returns, it copies the
 * image into the app's cache media folder and describes it as a MediaEntity. The camera path
 * inserts a MediaStore row first and keeps its URI in cameraUri, so onActivityResult must run on
 * the same instance that started the capture. Unknown request codes return null.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.dravator.temp.file.FileRwUtil;

/**
 * 调用系统相机拍照或从相册选择图片;
 * 结果回到activity的onActivityResult,再交给{@link #onActivityResult}读成MediaEntity
 */
public class GetSysMedia {

	public static final int REQUEST_CAMERA = 0x101;// 拍照

	public static final int REQUEST_PHOTO = 0x102;// 相册

	private Activity activity;

	// 相机照片写入的位置
	private Uri cameraUri;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 拍照:先在系统相册中建一条记录,相机把照片写到那里
	 */
	public void getPhotoFromCamera() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, newFileName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The inserted row gives the camera a target URI. It remains in the gallery after a
		// successful capture and is deleted only when the capture is cancelled.
		cameraUri = activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从相册选择图片
	 */
	public void getPhotoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PHOTO);
	}

	/**
	 * 读取拍照或选图的结果,图片复制到本应用的缓存目录
	 * @return 不是本类的请求、取消或读取失败时为null
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri = null;
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode != Activity.RESULT_OK) {
				// 取消拍照,删掉预先建的记录
				if (cameraUri != null) {
					activity.getContentResolver().delete(cameraUri, null, null);
					cameraUri = null;
				}
				return null;
			}
			// For the camera, the returned intent is not read; the image comes from the URI
			// prepared before the capture.
			uri = cameraUri;
		} else if (requestCode == REQUEST_PHOTO) {
			if (resultCode != Activity.RESULT_OK || data == null) {
				return null;
			}
			uri = data.getData();
		}
		if (uri == null) {
			return null;
		}
		// Each result gets a new timestamped name under cacheDir/media, such as IMG_ followed by
		// the current millis, so later copies sit beside earlier ones.
		File file = new File(new File(activity.getCacheDir(), "media"), newFileName());
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			if (in == null || !FileRwUtil.writeFile(in, file)) {
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		MediaEntity mediaEntity = new MediaEntity();
		mediaEntity.setPath(file.getAbsolutePath());
		mediaEntity.setName(file.getName());
		return mediaEntity;
	}

	private String newFileName() {
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}
}
