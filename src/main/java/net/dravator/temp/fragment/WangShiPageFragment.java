/*
 * Loads the same fixed site's column list as the tabbed group screen and turns each column into a
 * swipeable page of news. initData runs from onActivityCreated and sends the request. On return it
 * builds one WorldNewsFragment per column in item order and passes the pages and items to addData.
 * A null or empty result leaves the pages as they were.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WangShiAction;
import net.dravator.temp.bean.NewsModel;

/**
 * 
 * 滑动普通图文列表类
 */
public class WangShiPageFragment extends BasePageFragment{

	/**横滑action**/
	private WangShiAction wangshiAction;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	/**获取栏目标题**/
	public void initData() {
		wangshiAction = new WangShiAction(getActivity());
		wangshiAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = wangshiAction.getData();
				if(object!=null){
					@SuppressWarnings("unchecked")
					ArrayList<Object> allItem = (ArrayList<Object>)object;
					if(allItem==null||allItem.size()==0){
						return ;
					}
					ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
					for (int i = 0; i < allItem.size(); i++) {
						NewsModel navigation =(NewsModel) allItem.get(i);
						// Each column's id is turned into a string and becomes that page's "mid".
						alArrayList.add(new WorldNewsFragment(navigation.getId()+""));
					}
					addData(alArrayList,allItem);
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsModilar");
		requestParams.put("siteId", "119");
		wangshiAction.setRequestParams(requestParams);
		wangshiAction.execute(true);
	}

	

}
