/*
 * Status overlay that shows either an icon with text that fades out on its own, or a spinner with
 * text that stays until it is replaced or hidden. Both show paths call reset first, which cancels
 * a pending fade and restores full opacity, so each new message starts fully visible with a fresh
 * 1500 ms timer. Only the timed fade path ends in a stopAnim callback; hiden and showProgress
 * never call it.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 状态提示框：图标加文字，显示一会儿后淡出；或者一直转圈的"正在提交"。
 * 开始时隐藏，淡出结束后通知 IAnimListener.stopAnim()。
 */
public class UIAlertView extends FrameLayout {
	/** 提示停留的时间(毫秒) */
	private static final int SHOW_TIME = 1500;
	/** 淡出动画时间(毫秒) */
	private static final int FADE_TIME = 300;

	private ImageView ivAlertIcon;
	private ProgressBar pbAlertProgress;
	private TextView tvAlertText;
	private IAnimListener animListener;

	/** 停留时间到后淡出，淡出完隐藏并通知监听 */
	private final Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			// Fades alpha to 0 over FADE_TIME, and the end action hides the view and notifies, so
			// the view is left at alpha 0 until reset sets it back.
			animate().alpha(0f).setDuration(FADE_TIME).withEndAction(new Runnable() {
				@Override
				public void run() {
					setVisibility(View.GONE);
					if (animListener != null) {
						animListener.stopAnim();
					}
				}
			});
		}
	};

	public UIAlertView(Context context) {
		super(context);
		init();
	}

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_alert_view, this, true);
		ivAlertIcon = (ImageView) findViewById(R.id.ivAlertIcon);
		pbAlertProgress = (ProgressBar) findViewById(R.id.pbAlertProgress);
		tvAlertText = (TextView) findViewById(R.id.tvAlertText);
		setVisibility(View.GONE);
	}

	public void setAnimListener(IAnimListener animListener) {
		this.animListener = animListener;
	}

	public void show(int drawableRes, int stringRes) {
		show(drawableRes, getContext().getString(stringRes));
	}

	/**
	 * 显示图标和文字，SHOW_TIME 后淡出
	 */
	public void show(int drawableRes, String text) {
		reset();
		pbAlertProgress.setVisibility(View.GONE);
		ivAlertIcon.setImageResource(drawableRes);
		ivAlertIcon.setVisibility(View.VISIBLE);
		tvAlertText.setText(text);
		setVisibility(View.VISIBLE);
		// reset removes this again, so calling show twice in a row keeps only the later timer.
		postDelayed(dismissRunnable, SHOW_TIME);
	}

	/**
	 * 显示转圈和文字，直到下一次 show 或 hiden
	 */
	public void showProgress(int stringRes) {
		reset();
		ivAlertIcon.setVisibility(View.GONE);
		pbAlertProgress.setVisibility(View.VISIBLE);
		tvAlertText.setText(stringRes);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 立即隐藏，不通知监听
	 */
	public void hiden() {
		reset();
		setVisibility(View.GONE);
	}

	/** 取消还在等待的淡出 */
	private void reset() {
		removeCallbacks(dismissRunnable);
		animate().cancel();
		// Needed because an interrupted fade leaves the view partly transparent.
		setAlpha(1f);
	}

	public interface IAnimListener {
		/** 提示淡出结束 */
		void stopAnim();
	}
}
