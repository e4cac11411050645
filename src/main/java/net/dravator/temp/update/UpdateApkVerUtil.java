/*
 * autoUpdateVerCheck skips the check when the app reports no network. Otherwise it fetches version
 * info on a new thread and moves to the main thread through handler before touching the UI. A
 * dialog appears only when the server code is higher than the installed versionCode, a download
 * URL exists, and the activity is not finishing. Accepting the dialog starts DownLoadApk with that
 * activity.
 */
package net.dravator.temp.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 版本检测:后台取服务端版本,比本机versionCode新时弹框提示更新,没有新版本时不提示
 */
public class UpdateApkVerUtil {

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 自动检测更新(启动首页时调用)
	 */
	public void autoUpdateVerCheck(final Activity activity) {
		if (!UIApplication.application.isHasNetWork()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				final UpdateApkVerinfo verinfo = HttpRequestHelper.updateApp();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// isFinishing stops a dialog from being shown on an activity that closed
						// while the request was running.
						if (verinfo != null && hasNewVer(verinfo) && !activity.isFinishing()) {
							showUpdateDialog(activity, verinfo);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 服务端版本号是否大于本机versionCode
	 */
	private boolean hasNewVer(UpdateApkVerinfo verinfo) {
		PackageInfo info = PackageUtil.getPackageInfo();
		// For example, server code 12 against installed 11 with a URL offers the update; code 11,
		// or an empty URL, does not.
		return info != null && verinfo.getVerCode() > info.versionCode
				&& !TextUtils.isEmpty(verinfo.getUrl());
	}

	private void showUpdateDialog(final Activity activity, final UpdateApkVerinfo verinfo) {
		String title = verinfo.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "发现新版本 " + (verinfo.getVerName() == null ? "" : verinfo.getVerName());
		}
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(verinfo.getIntro() == null ? "" : verinfo.getIntro())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DownLoadApk.downloadApk(verinfo.getUrl(), activity);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
