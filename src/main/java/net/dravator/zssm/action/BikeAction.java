package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * Action whose background step does nothing, so running it performs no work of its own.
 */
public class BikeAction extends BaseAction {

	public BikeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {

	}

}
