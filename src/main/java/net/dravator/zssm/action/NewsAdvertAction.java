/*
 * Its background step is empty, so running it loads nothing and never calls update.
 */
package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

public class NewsAdvertAction extends BaseAction {

	public NewsAdvertAction(Context context) {
		super(context);

	}

	@Override
	public void doInbackground() {

	}
}
