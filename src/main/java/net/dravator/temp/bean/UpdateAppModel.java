/*
 * Version-check reply whose data is an UpdateApkVerinfo from the update package; check the status
 * before reading data.
 */
package net.dravator.temp.bean;

import net.dravator.temp.update.UpdateApkVerinfo;

/**
 * 版本检测的返回：status 4001/4002 时 data 为新版本信息。
 */
public class UpdateAppModel {

	private String status;
	private UpdateApkVerinfo data;

	public String getStatus() {
		return status;
	}

	public UpdateApkVerinfo getData() {
		return data;
	}
}
