/*
 * Comment bar with a text field and a send button, built in code around an inflated layout and
 * hidden until show is called. show and hiden move keyboard focus and report the open state
 * through showState. Send trims the text and either shows a toast for empty input or passes the
 * text to submit. The bar stays open after submit until the caller calls submitFinish, which
 * clears the text and closes it.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.dialog.ToastView;

/**
 * 评论输入栏：输入框加发送按钮，开始时隐藏。
 * 打开、关闭时通知 showState，点发送时把文字交给 submit。
 */
public class UICommentInputView extends LinearLayout {
	private EditText etCommentInput;
	private Button btnCommentSend;
	private IcommentViewVisiableListener visiableListener;

	public UICommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.color.ui_comment_bg);
		// Uses half the shared item padding on all four sides; for example, 20 px becomes 10 px.
		int padding = getResources().getDimensionPixelSize(R.dimen.ui_item_padding) / 2;
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(getContext()).inflate(R.layout.ui_comment_input_view, this, true);
		etCommentInput = (EditText) findViewById(R.id.etCommentInput);
		btnCommentSend = (Button) findViewById(R.id.btnCommentSend);
		btnCommentSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text made only of spaces trims to length 0, so it gets the toast instead of a
				// submit.
				String content = etCommentInput.getText().toString().trim();
				if (content.length() == 0) {
					ToastView.showToast(R.string.ui_comment_null);
					return;
				}
				if (visiableListener != null) {
					visiableListener.submit(content);
				}
			}
		});
		setVisibility(View.GONE);
	}

	public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
		this.visiableListener = listener;
	}

	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * 打开输入栏并弹出键盘
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		// Focus goes to the field before the keyboard is requested, because showSoftInput targets
		// that view.
		etCommentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
		if (visiableListener != null) {
			visiableListener.showState(true);
		}
	}

	/**
	 * 收起键盘，关闭输入栏
	 */
	public void hiden() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
		setVisibility(View.GONE);
		if (visiableListener != null) {
			visiableListener.showState(false);
		}
	}

	/**
	 * 提交成功：清空输入并关闭
	 */
	public void submitFinish() {
		etCommentInput.setText("");
		hiden();
	}

	/**
	 * 返回键：打开着就关闭并返回 true
	 */
	public boolean back() {
		// Lets an activity's back handling close the bar first and consume the press.
		if (isShow()) {
			hiden();
			return true;
		}
		return false;
	}

	public interface IcommentViewVisiableListener {
		/** 输入栏打开 true，关闭 false */
		void showState(boolean bol);

		/** 点发送，内容已去掉首尾空格 */
		void submit(String submitStr);
	}
}
