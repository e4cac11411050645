/*
 * Fetches the child columns of one parent column and turns each into a swipeable page of videos.
 * The constructor stores the parent id in the arguments, and onCreate reads it back. initData runs
 * from onActivityCreated and sends the request; when it returns, it builds one VideoNewsFragment
 * per column in item order and hands both lists to addData.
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
 * 滑动视频列表类
 */
public class VideoPageFragment extends BasePageFragment{

	/**横滑action**/
	private WangShiAction horizontalAction;

	/**
	 * Parent column id sent as "mid" to fetch child columns; taken back from the arguments when
	 * the system recreates the fragment.
	 */
	private String id;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	public VideoPageFragment (String id){
		this.id = id;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("id", id);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
	}
	
	/**
	 * The system needs this constructor to recreate the fragment; the id then comes from the
	 * arguments in onCreate.
	 */
	public VideoPageFragment (){}
	
	/**获取栏目标题**/
	public void initData() {
		horizontalAction = new WangShiAction(getActivity());
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				if(object!=null){
					@SuppressWarnings("unchecked")
					ArrayList<Object> allItem = (ArrayList<Object>)object;
					// A null or empty result leaves the pages untouched, with the progress bar
					// already hidden.
					if(allItem==null||allItem.size()==0){
						return ;
					}
					ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
					for (int i = 0; i < allItem.size(); i++) {
						NewsModel navigation =(NewsModel) allItem.get(i);
						// Each column's numeric id is turned into a string and becomes that page's
						// "mid".
						alArrayList.add(new VideoNewsFragment(navigation.getId()+""));
					}
					addData(alArrayList,allItem);
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "modilar/GetChildModilar");
		requestParams.put("mid", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);
	}

	

}
