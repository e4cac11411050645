/*
 * Shows a grid menu of ShowLinkedModel items fetched from the server, and reports a tapped item to
 * an ItemChangeListener before showing the home activity's content. onActivityCreated sets up the
 * adapter, the click handling and a ShowLinkedModelAction, then loads at once. A loaded list is
 * stored application-wide under "menuItems" and filtered into noVipList, and the grid first shows
 * only that subset. After the fragment has paused once, each resume rebuilds the grid: a logged-in
 * user of level 2 gets the stored full list, and everyone else gets the non-VIP subset.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.LeftMenuAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;

public class LeftMenuFragment extends Fragment implements View.OnClickListener{

    private LeftMenuAdapter menuAdapter;

    private HomeActivity homeActivity;

    private GridView leftMenu;

    private ShowLinkedModelAction leftMenuAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ClassCastException follows if the host activity is not a HomeActivity. Item clicks
        // rely on its menu field.
        homeActivity = (HomeActivity)getActivity();
        View view = inflater.inflate(R.layout.left_menu_layout, null);
        leftMenu = (GridView)view.findViewById(R.id.leftMenu);
        return view;
    }
    
    /**
     * Stays false until the first onPause, so the first resume leaves the grid to the load started
     * in onActivityCreated.
     */
    private boolean isPause = false;
    
	@Override
	public void onResume() {
		// Skipped on the first resume. After that, the grid reflects the current login and level
		// each time the fragment comes back.
		if (isPause) {
			menuAdapter.clear();
			if (UIApplication.getUIApplication().getUserModel() != null) {
				UserModel userModel = UIApplication.getUIApplication().getUserModel();
				if (userModel.getLevel() == 2) {
					// 如果已经登录，并且是VIP资格，就显示全部的菜单列表
					List listItems = (List) (UIApplication.application.getParam("menuItems"));
					// A missing or empty stored list leaves the grid empty for level-2 users,
					// because the adapter was cleared above.
					if (listItems != null && listItems.size() > 0) {
						menuAdapter.addList(listItems);
					}

				} else {
					// 如果已经登录，但是没有VIP资格，就显示NoVip菜单列表
					menuAdapter.addList(noVipList);
				}

				
			} else {
				// 如果没有登录，就显示显示NoVip菜单列表
				menuAdapter.addList(noVipList);
			}
			
			menuAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		menuAdapter = new LeftMenuAdapter(getActivity());
		leftMenu.setAdapter(menuAdapter);
		leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowLinkedModel leftMenuModel = (ShowLinkedModel) ((Adapter) parent.getAdapter()).getItem(position);
				// itemChangeListener must be set before any tap; with none set, this call throws a
				// NullPointerException.
				itemChangeListener.onItemChange(leftMenuModel);
				homeActivity.menu.showContent();
			}

		});

		leftMenuAction = new ShowLinkedModelAction(this.getActivity());
		leftMenuAction.setTaskListener(new BaseAction.TaskListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = leftMenuAction.getData();
				if (object != null) {
					List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) object;
					// A missing or empty result changes nothing, so the previous menu and the
					// stored list stay.
					if (allItem != null && allItem.size() != 0) {
						UIApplication.application.setParam("menuItems", allItem);
						// The grid first shows only the non-VIP items, whoever the user is. The
						// full list is used only on later resumes.
						initNoVipList(allItem);
						menuAdapter.clear();
						menuAdapter.addList(noVipList);
						menuAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onPreExecute() {

			}
		});

		onLoadData();
	}

	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Asks the server action "General/GetShowByKey" for the key "Jiugongge".
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		leftMenuAction.setRequestParams(requestParams);
		leftMenuAction.execute(true);
	}

	public interface ItemChangeListener {
		public void onItemChange(ShowLinkedModel leftMenuModel);
	}

	private ItemChangeListener itemChangeListener;

	public void setItemChangeListener(ItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	
	
	/**
	 * Raw list of ShowLinkedModel items with vip 0. initNoVipList fills it, and both onResume and
	 * the load listener read it.
	 */
	private List noVipList = new ArrayList();
	
	public void initNoVipList(List listItems){
		// Entries that are not ShowLinkedModel are skipped. Matches are appended to whatever the
		// list already holds.
		for (Object listItem: listItems) {
			if (listItem instanceof ShowLinkedModel){
				ShowLinkedModel showLinkedModel = (ShowLinkedModel)listItem;
				if (showLinkedModel.getVip()==0){
					noVipList.add(showLinkedModel);
				}
			}
		}
		
	}
	
	@Override
	public void onPause() {
		// Marks that later resumes must rebuild the grid.
		isPause = true;
		super.onPause();
	}
	
	
}
