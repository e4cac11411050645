/*
 * Shows a refreshable list of home news from HomeNewsAction. init sets up the adapter and the
 * action's completion listener before calling startRefresh, and onLoadData runs the request.
 * onPostExecute either fills the adapter, clearing it first on a refresh and appending otherwise,
 * or shows the empty view. After a non-null result, a one-time overlay in homeFrameLayout may
 * appear.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.adapter.HomeAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.zssm.action.HomeNewsAction;

/**
 * 首页面
 * 
 * 
 */
public class HomeFragment extends BaseFragment
{

	private FrameLayout	homeFrameLayout;

	private HomeAdapter	homeAdapter;

	private HomeNewsAction homeNewsAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.home_news_layout, null);
		homeFrameLayout = (FrameLayout) v.findViewById(com.chinainternetthings.activity.R.id.homeFrameLayout);
		super.initXListView(v);
		super.initNotDataView(v);

		return v;
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * The listener is attached before startRefresh, and its onPostExecute reads both
	 * homeNewsAction and homeAdapter.
	 */
	public void init()
	{

		homeAdapter = new HomeAdapter((HomeActivity) getActivity());
		setAdater(homeAdapter);
		
		homeNewsAction = new HomeNewsAction(getActivity());

		homeNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute()
			{
			}

			@Override
			public void onPostExecute()
			{
				Object obj = homeNewsAction.getData();
				if (obj != null)
				{
					ArrayList<Object> list = (ArrayList<Object>) obj;
					if (list != null && list.size() > 0)
					{
						if (isRefresh)
						{
							homeAdapter.clear();
						}

						homeAdapter.addList(list);
						homeAdapter.notifyDataSetChanged();
					}

					// Any non-null result, even an empty list, hides the empty view.
					uiNotDataView.gone();
					stopRefresh();
					homeLead();
				}
				else
				{
					// The empty view shows only on a refresh that returned null and when
					// hasNoData(homeAdapter) is true; a failed load-more leaves the list as it is.
					if (isRefresh && hasNoData(homeAdapter))
					{
						uiNotDataView.show();
					}
					stopRefresh();
				}
				
				// Load-more is turned off after every response, whatever its outcome.
				showLoadMore(false);
			}
		});

		startRefresh();
	}

	/**
	 * Works as in EJiaoJiangHomeFragment: the overlay shows once, its flag is saved at once, and a
	 * tap hides it.
	 */
	public void homeLead()
	{
		if (SharedPreferencesDao.getHomeLead(getActivity()))
		{
			homeFrameLayout.setVisibility(View.GONE);
		}
		else
		{
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}
	

	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// Without a network the alert is shown, but the request below still runs.
		if (UIApplication.application.isHasNetWork())
		{
			uiNotDataView.gone();
		}
		else
		{
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

		homeNewsAction.execute(true);
	}

}
