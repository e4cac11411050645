package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * Holds an action string through setNewsAction, but the background step does not read it.
 */
public class NewsAction extends BaseAction {
	private String action = null;

	public NewsAction(Context context) {
		super(context);
	}

	public void setNewsAction(String action) {
		this.action = action;
	}

	@Override
	public void doInbackground() {
	}
}
