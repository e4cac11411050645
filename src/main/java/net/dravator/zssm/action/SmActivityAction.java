package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * Action whose background step does nothing.
 */
public class SmActivityAction extends BaseAction {

	public SmActivityAction(Context context) {
		super(context);

	}

	@Override
	public void doInbackground() {

	}
}
