package net.dravator.temp.view.tab;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 放 tab 的横向 LinearLayout，分隔线(divider/showDividers)从 defStyle 指向的样式读取
 */
public class IcsLinearLayout extends LinearLayout {

	public IcsLinearLayout(Context context, int defStyle) {
		// No attribute set is passed, so divider settings come only from the defStyle theme
		// attribute.
		super(context, null, defStyle);
	}
}
