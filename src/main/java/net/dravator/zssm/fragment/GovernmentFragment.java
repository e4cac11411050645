/*
 * Shows a paged list of news entities fetched by NewsAction for an action path given at
 * construction. The path is kept in the argument bundle, so a re-created instance restores it in
 * onCreate. loadData refreshes only while the list is empty, and onLoadData checks the network
 * before sending. onPostExecute replaces the rows on a refresh and appends them otherwise, then
 * sets the load-more state.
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

public class GovernmentFragment extends BaseFragment
{
	private NewsAction newsAction;
	private NewsAdapter newsAdapter;
	private String action;

	/**
	 * The system re-creates the fragment through this constructor; onCreate then reads action back
	 * from the arguments.
	 */
	public GovernmentFragment()
	{
	}

	public GovernmentFragment(String action)
	{
		this.action = action;
		// Saved as an argument so the system can rebuild the fragment with the same path.
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without arguments, action stays null.
		if (getArguments() != null)
		{
			action = getArguments().getString("action");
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
		// Rows use a text item layout, with three view ids and two entity field names.
		newsAdapter = new NewsAdapter(getActivity(), R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
				com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.viewBottomLine }, NewsEntity.class,
				new String[] { "HTTPFULLNAME", "NEWS_TITLE" });
		setAdater(newsAdapter);
		newsAction = new NewsAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener()
		{
			@Override
			public void onPreExecute()
			{

			}

			@Override
			public void onPostExecute()
			{
				// The refresh indicator is stopped first, whatever the result.
				stopRefresh();
				Object object = newsAction.getData();
				if (object != null)
				{
					ArrayList<NewsEntity> alNews = (ArrayList<NewsEntity>) object;
					int size = 0;
					if (alNews != null)
					{
						size = alNews.size();
						// Only a non-empty result changes the list; a refresh with items clears
						// the old rows before adding. A result of 0 still reaches hasNextPage as
						// size 0.
						if (size > 0)
						{
							if (isRefresh)
							{
								newsAdapter.clear();
							}
							newsAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsAction.hasNextPage(size));
				} else
				{
					// Null data shows the empty view only on a refresh with nothing shown, and
					// always hides load-more.
					if (isRefresh && hasNoData(newsAdapter))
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
		// Once rows exist, further calls do nothing, so switching back to this page does not
		// reload it.
		if (newsAdapter != null && newsAdapter.getCount() == 0)
		{
			startRefresh();
		}
	}

	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// Offline: no request is sent, a network alert shows, and the empty view appears only if
		// there are no rows.
		if (UIApplication.application.isHasNetWork())
		{
			uiNotDataView.gone();
			newsAction.setNewsAction(action);
			newsAction.execute(isRefresh);
		} else
		{
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(newsAdapter))
			{
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}
}
