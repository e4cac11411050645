/*
 * Binds HotLineModel rows through PowerAdapter and adds a ViewBinder that touches only views with
 * id viewBottomLine, showing that line on the last row alone.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.HotLineModel;

public class HotLineAdapter extends PowerAdapter<HotLineModel> {

	public HotLineAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		
		setViewBinder(viewBinder);
	}
	  /**
	   * As a field initializer, this runs before the constructor body passes it to setViewBinder.
	   */
	  ViewBinder viewBinder = new ViewBinder() {  
	        @Override  
	        public void binderViewValue(View parentView, View itemView, int position) {  
	            if (itemView.getId() == R.id.viewBottomLine) {  
	                
	                // Example: with 5 rows, only position 4 shows the line.
	                if(position == getCount()-1){  
	                	itemView.setVisibility(View.VISIBLE);  
	                }else{  
	                	itemView.setVisibility(View.GONE);  
	                }
	            }

	        }  
	    };  

}
