/*
 * Full-screen panel for choosing a picture source. The camera button reports 1 and the album
 * button reports 2 to the listener, while cancel, a tap on the panel's own background, or back()
 * closes it. The choice buttons do not close the panel themselves, so the caller hides it after
 * handling the choice.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.dravator.ejiaojiang.activity.R;

/**
 * 选择图片来源的面板：拍照(1)、从相册选择(2)、取消。开始时隐藏，点面板外面也会关闭。
 */
public class UIMediaChoiceView extends FrameLayout {
	private static final int CHOICE_CAMERA = 1;
	private static final int CHOICE_PHOTO = 2;

	private IMediaChoiceListener mediaChoiceListener;

	public UIMediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_media_choice_view, this, true);
		setBackgroundResource(R.color.ui_media_choice_bg);
		// The panel itself is clickable, so taps that no child button handles close it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiden();
			}
		});
		findViewById(R.id.btnTakePhoto).setOnClickListener(new ChoiceClick(CHOICE_CAMERA));
		findViewById(R.id.btnChoicePhoto).setOnClickListener(new ChoiceClick(CHOICE_PHOTO));
		findViewById(R.id.btnChoiceCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiden();
			}
		});
		setVisibility(View.GONE);
	}

	public void setMediaChoiceListener(IMediaChoiceListener mediaChoiceListener) {
		this.mediaChoiceListener = mediaChoiceListener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hiden() {
		setVisibility(View.GONE);
	}

	/**
	 * 返回键：打开着就关闭并返回 true
	 */
	public boolean back() {
		if (getVisibility() == View.VISIBLE) {
			hiden();
			return true;
		}
		return false;
	}

	/**
	 * One listener per button, carrying the type code given at construction.
	 */
	private class ChoiceClick implements OnClickListener {
		private int type;

		public ChoiceClick(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, the tap does nothing and the panel stays open.
			if (mediaChoiceListener != null) {
				mediaChoiceListener.choice(type);
			}
		}
	}

	public interface IMediaChoiceListener {
		/** 1 拍照，2 从相册选择 */
		void choice(int type);
	}
}
