/*
 * Title bar inflated from a layout with a back button, a center title, a right button and a radio
 * group. showLeftButton and showAllButton turn on the buttons and set their backgrounds, and the
 * back button closes the hosting activity. addRadion replaces the title text with one radio button
 * per entity. selectItem applies each entity's selected or default background by index, so the
 * entity list and the group's children must stay in the same order and count.
 */
package net.dravator.temp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;

/**
 * 标题栏：左边返回按钮(btnBack)、中间标题(tvTitle)、右边按钮(btnRight)；
 * 也可以在中间放一排切换按钮(addRadion)，代替标题文字。
 */
public class UITitleBar extends RelativeLayout {
	private ImageButton btnBack;
	private TextView tvTitle;
	private Button btnRight;
	private RadioGroup rgTitleBar;
	/**
	 * Kept in step with the group's children; selectItem reads entity i for child i.
	 */
	private ArrayList<RadioEntity> radioEntities = new ArrayList<RadioEntity>();
	private RadioButtonClickListener radioButtonClickListener;

	public UITitleBar(Context context) {
		super(context);
		init();
	}

	public UITitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_title_bar, this, true);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnRight = (Button) findViewById(R.id.btnRight);
		rgTitleBar = (RadioGroup) findViewById(R.id.rgTitleBar);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ui_title_bar_height));
		// A background set in the layout attributes is kept; the default color applies only when
		// none was given.
		if (getBackground() == null) {
			setBackgroundResource(R.color.ui_title_bar_bg);
		}
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * 标题和返回按钮，点返回关闭所在的 Activity
	 */
	public void showLeftButton(String title, int leftBgRes) {
		setTitle(title);
		btnBack.setBackgroundResource(leftBgRes);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when the context is not an Activity. When it is, the transition
				// override after finish slides the closing page out with push_right_out and gives
				// the page below no enter animation.
				if (getContext() instanceof Activity) {
					Activity activity = (Activity) getContext();
					activity.finish();
					activity.overridePendingTransition(0, R.anim.push_right_out);
				}
			}
		});
	}

	/**
	 * 标题、返回按钮和右边按钮
	 */
	public void showAllButton(String title, int leftBgRes, int rightBgRes,
			View.OnClickListener rightClickListener) {
		showLeftButton(title, leftBgRes);
		btnRight.setBackgroundResource(rightBgRes);
		btnRight.setOnClickListener(rightClickListener);
		btnRight.setVisibility(View.VISIBLE);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitleBackgroundRes(int resId) {
		setBackgroundResource(resId);
	}

	public void setTitleBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public ImageButton getLeftButton() {
		return btnBack;
	}

	public Button getRightButton() {
		return btnRight;
	}

	public void setRadioButtonClickListener(RadioButtonClickListener radioButtonClickListener) {
		this.radioButtonClickListener = radioButtonClickListener;
	}

	/**
	 * 按顺序放切换按钮，第一个选中；点按钮时通知 itemClick(位置)
	 */
	public void addRadion(ArrayList<RadioEntity> entities) {
		// Stores the caller's list object itself, so later changes to that list affect selectItem.
		radioEntities = entities;
		rgTitleBar.removeAllViews();
		for (int i = 0; i < entities.size(); i++) {
			RadioEntity entity = entities.get(i);
			RadioButton radioButton = new RadioButton(getContext());
			// Removes the radio circle so only the background marks selection.
			radioButton.setButtonDrawable(null);
			radioButton.setGravity(android.view.Gravity.CENTER);
			radioButton.setText(entity.getItemTxt());
			radioButton.setTextSize(entity.getTextSize());
			radioButton.setTextColor(getResources().getColor(R.color.white));
			int padding = getResources().getDimensionPixelSize(R.dimen.ui_item_padding);
			radioButton.setPadding(padding, 0, padding, 0);
			// Copy of the loop index captured for the click handler.
			final int position = i;
			radioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(position);
					if (radioButtonClickListener != null) {
						radioButtonClickListener.itemClick(position);
					}
				}
			});
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
			rgTitleBar.addView(radioButton, params);
		}
		tvTitle.setVisibility(View.GONE);
		rgTitleBar.setVisibility(View.VISIBLE);
		// The first button starts selected without calling itemClick; with an empty list this call
		// changes nothing.
		selectItem(0);
	}

	/**
	 * 选中某个切换按钮(只换背景，不通知监听)
	 */
	public void selectItem(int position) {
		for (int i = 0; i < rgTitleBar.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) rgTitleBar.getChildAt(i);
			RadioEntity entity = radioEntities.get(i);
			// setChecked keeps the group's checked state in line with the background.
			radioButton.setChecked(i == position);
			radioButton.setBackgroundResource(i == position ? entity.getSelectbg() : entity
					.getDefaultbg());
		}
	}

	public interface RadioButtonClickListener {
		void itemClick(int position);
	}
}
