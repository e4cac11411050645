/*
 * Shows a paged list of news entities fetched by NewsAction for an action path given at
 * construction. The path and title are kept in the argument bundle, so an instance re-created
 * through the no-argument constructor gets them back in onCreate. loadData starts a refresh only
 * while the list is empty. onLoadData sends the request, and onPostExecute either replaces the
 * rows on a refresh or appends them on a later page.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.action.NewsAction;
import net.dravator.zssm.adapter.NewsAdapter;
import net.dravator.zssm.entity.NewsEntity;

public class FoodFragment extends BaseFragment
{
	private NewsAction foodAction;
	private NewsAdapter foodAdapter;
	private String title;
	private String action;

	/**
	 * The system re-creates the fragment through this constructor; onCreate then reads action and
	 * title back from the arguments.
	 */
	public FoodFragment()
	{

	}

	public FoodFragment(String action, String title)
	{
		this.action = action;
		this.title = title;
		// Stored as arguments so that the values survive when the system re-creates the fragment.
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("title", title);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With no arguments, action and title stay null.
		if (getArguments() != null)
		{
			action = getArguments().getString("action");
			title = getArguments().getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);

		init();

		return view;
	}

	public void init()
	{
		// The adapter gets the row layout, four view ids and three entity field names.
		foodAdapter = new NewsAdapter(getActivity(), R.layout.food_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvFoodTitle, R.id.tvFoodIntro, R.id.viewBottomLine }, NewsEntity.class, new String[] {
				"HTTPFULLNAME", "NEWS_TITLE", "NEWS_MEMO" });
		setAdater(foodAdapter);
		foodAction = new NewsAction(getActivity());
		foodAction.setTaskListener(new BaseAction.TaskListener()
		{			
			@Override
			public void onPreExecute()
			{
			}

			@Override
			public void onPostExecute()
			{
				// The refresh indicator stops before the result is checked, so it ends on both
				// success and empty results.
				stopRefresh();
				Object object = foodAction.getData();
				if (object != null)
				{
					// Assumes the action's data is an ArrayList of NewsEntity.
					ArrayList<NewsEntity> alNews = (ArrayList<NewsEntity>) object;
					int size = 0;
					if (alNews != null)
					{
						size = alNews.size();
						// Example: a refresh that returns 10 items clears the old rows and adds
						// the 10. A result of 0 items leaves the rows unchanged and passes 0 to
						// hasNextPage.
						if (size > 0)
						{
							if (isRefresh)
							{
								foodAdapter.clear();
							}
							foodAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(foodAction.hasNextPage(size));
				} else
				{
					// The empty view appears only when a refresh finds nothing to show, so a
					// failed next-page load keeps the existing rows.
					if (isRefresh && hasNoData(foodAdapter))
					{
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		// 第一页由自己加载，换到本页时 loadData 不再重复
		loadData();
	}

	public void loadData()
	{
		// Skips the fetch once any rows are present, so calling this again on tab change does not
		// reload the list.
		if (foodAdapter != null && foodAdapter.getCount() == 0)
		{
			startRefresh();
		}
	}

	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// Offline, the request is never sent: the indicator stops, an alert shows, and the empty
		// view appears only if the list has no rows.
		if (UIApplication.application.isHasNetWork())
		{
			uiNotDataView.gone();
			foodAction.setNewsAction(action);
			foodAction.execute(isRefresh);
		} else
		{
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(foodAdapter))
			{
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		NewsEntity newentity = null;
		if (newentity != null)
		{

		}
	}
}
