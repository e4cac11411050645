/*
 * Detail list for one subject, identified by subjectId, with a back button whose label is title.
 * onCreateView uses title for the header. onActivityCreated adds a gesture on the list that closes
 * the activity, builds the adapter and the completion callback, and then starts a refresh.
 * onLoadData passes isRefresh and subjectId to SubjectAction, and onPostExecute merges the
 * returned page into the adapter.
 */
package net.dravator.zssm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.zssm.action.SubjectAction;
import net.dravator.zssm.adapter.SubjectDetailListAdapter;
import net.dravator.zssm.entity.SubjectDetailListEntity;

/**
 * Public non-default constructor suppressed by lint; it also keeps title and subjectId in the
 * arguments, so a fragment the system re-creates through the no-argument constructor reads them back
 * in onCreate.
 */
@SuppressLint("ValidFragment")
public class SubjectDetailListFragment extends BaseFragment
{

	private SubjectAction subjectAction;

	private PageGestureEvent pageGestureEvent;

	private SubjectDetailListAdapter subjectDetailListAdapter;

	/**
	 * These empty-string defaults last only until onCreate; if arguments exist but lack a key,
	 * getString returns null and replaces the default.
	 */
	private String title = "", subjectId = "";

	public SubjectDetailListFragment()
	{
	}

	public SubjectDetailListFragment(String title, String subjectid)
	{
		this.title = title;
		this.subjectId = subjectid;
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("subjectId", subjectid);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			// This runs after the constructor, so values read from the arguments win over the ones
			// the constructor assigned directly.
			title = getArguments().getString("title");
			subjectId = getArguments().getString("subjectId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.subject_list_detail_layout, null);
		// title must already be restored by onCreate, which the lifecycle runs before
		// onCreateView.
		showLeftButton(view, title, R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		pageGestureEvent = new PageGestureEvent(getActivity());
		// listView is the base-class field set up in initXListView during onCreateView; a
		// successful gesture finishes the host activity through BaseActivity.
		pageGestureEvent.setGestureTouchView(listView, new PageGestureEvent.GestureOrientationListener()
		{

			@Override
			public void orientation(boolean succ)
			{
				if (succ)
				{
					BaseActivity.finishactivity(getActivity());
				}

			}
		});
		// Eleven view ids are bound: a title, then three image, three button and three frame
		// slots, then a bottom line; only the field name title is given.
		subjectDetailListAdapter = new SubjectDetailListAdapter(getActivity(), R.layout.news_subject_item_layout,
		        new int[] { com.chinainternetthings.activity.R.id.tvSubjectTitle, R.id.ivSubjectImgOne, R.id.ivSubjectImgTwo, R.id.ivSubjectImgThree,
		                R.id.ibtnSubjectImgOne, R.id.ibtnSubjectImgTwo, R.id.ibtnSubjectImgThree, R.id.subjectFrameOne,
		                R.id.subjectFrameTwo, R.id.subjectFrameThree, R.id.viewBottomLine }, SubjectDetailListEntity.class, new String[] { "title" });
		setAdater(subjectDetailListAdapter);
		subjectAction = new SubjectAction(getActivity());
		subjectAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{

			}

			@Override
			public void onPostExecute()
			{
				stopRefresh();
				Object data = subjectAction.getData();
				if (data != null)
				{
					ArrayList<SubjectDetailListEntity> alNews = (ArrayList<SubjectDetailListEntity>) data;
					int size = 0;
					if (alNews != null)
					{
						size = alNews.size();
						if (size > 0)
						{
							// A refresh replaces the rows and a later page appends to them; an
							// empty page changes nothing.
							if (isRefresh)
							{
								subjectDetailListAdapter.clear();
							}
							subjectDetailListAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// A page with 0 items still hides the empty view here, and hasNextPage(0)
					// decides whether load-more stays visible.
					showLoadMore(subjectAction.hasNextPage(size));
				}
				else
				{
					// A null result shows the no-data view only on a refresh when hasNoData is true,
					// and always hides load-more.
					if (isRefresh && hasNoData(subjectDetailListAdapter))
					{
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// With no network the request is skipped, the refresh stops and an alert shows; the empty
		// view appears only if no rows are loaded yet.
		if (UIApplication.application.isHasNetWork())
		{
			uiNotDataView.gone();
			// subjectId goes with every call, both for a refresh and for later pages.
			subjectAction.getSubjectDetailList(isRefresh, subjectId);
		}
		else
		{
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(subjectDetailListAdapter))
			{
				uiNotDataView.show();
			}
		}
	}

}
