/*
 * Fetches the home news items through HttpRequestHelper.getNewsHome. When a list comes back, it
 * appends one HomeEntity with key 50006 before handing the list to update; a null result goes to
 * update unchanged.
 */
package net.dravator.zssm.action;

import android.content.Context;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.HomeEntity;

public class HomeNewsAction extends BaseAction {

	public HomeNewsAction(Context context) {
		super(context);
	}

	@Override
	public void doInbackground() {
		
		ArrayList<Object> arrayList = HttpRequestHelper.getNewsHome();
		
		if (arrayList != null)
		{
			HomeEntity hE = new HomeEntity();
			hE.setKey(50006);
			arrayList.add(hE);
		}
		update(arrayList);
	}

}
