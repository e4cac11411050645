/*
 * Holds one title-bar switch button: its text, its text size, and the background resources that
 * UITitleBar.selectItem applies when the button is unselected (defaultbg) or selected (selectbg).
 */
package net.dravator.temp.view;

/**
 * 标题栏上一个切换按钮：文字、字号、未选中和选中时的背景
 */
public class RadioEntity {
	private int defaultbg;
	private int selectbg;
	private String itemTxt;
	private int textSize;

	public int getDefaultbg() {
		return defaultbg;
	}

	public void setDefaultbg(int defaultbg) {
		this.defaultbg = defaultbg;
	}

	public int getSelectbg() {
		return selectbg;
	}

	public void setSelectbg(int selectbg) {
		this.selectbg = selectbg;
	}

	public String getItemTxt() {
		return itemTxt;
	}

	public void setItemTxt(String itemTxt) {
		this.itemTxt = itemTxt;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
