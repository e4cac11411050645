/*
 * Shows a confirm dialog with the number as its message. Confirming opens the dialer with a tel:
 * URI built from the number, and cancel just closes the dialog.
 */
package net.dravator.temp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.dravator.ejiaojiang.activity.R;

/**
 * 拨打电话确认框，确定后交给手机的拨号程序
 */
public class UICallPhoneView {

	/**
	 * @param title 提示的标题
	 * @param phoneNum 号码
	 */
	public static void showCallPhoneDialog(final Context context, String title,
			final String phoneNum) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(phoneNum)
				.setPositiveButton(R.string.ui_call_phone, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills in the dialer and the user still places the call,
						// so no call permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
						context.startActivity(intent);
					}
				}).setNegativeButton(R.string.ui_call_cancel, null).show();
	}
}
