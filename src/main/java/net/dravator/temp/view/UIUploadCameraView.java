/*
 * Wraps one upload button from an inflated layout, passes its taps to the listener, and offers
 * show and hiden to switch visibility. Unlike the other panels, it does not hide itself in init.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.dravator.ejiaojiang.activity.R;

/**
 * 拍客的上传(拍照)按钮，列表往上滚时收起，往下拉时显示
 */
public class UIUploadCameraView extends FrameLayout {
	private ClickLisener clickLisener;

	public UIUploadCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_upload_camera_view, this, true);
		findViewById(R.id.btnUploadCamera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored.
				if (clickLisener != null) {
					clickLisener.click();
				}
			}
		});
	}

	public void setClickLisener(ClickLisener clickLisener) {
		this.clickLisener = clickLisener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hiden() {
		setVisibility(View.GONE);
	}

	public interface ClickLisener {
		void click();
	}
}
