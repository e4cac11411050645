/*
 * Shows a paged list of videos for one column and plays the tapped one. The column id comes in
 * through the constructor and is read back from the arguments in onCreate. init runs from
 * onActivityCreated, after onCreateView has set up the list, and builds the adapter and the
 * request action before asking for the first page. Each request made in onLoadData sends the
 * column id, and the action's listener replaces the rows on a refresh or appends them on a
 * load-more, as the base class's isRefresh flag says.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.VideoModelAction;
import net.dravator.temp.adapter.VideoAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.PlayerVideoHelper;

/**
 * 
 * 视频类型Fragment
 */
@SuppressLint("ValidFragment") public class VideoNewsFragment extends BaseFragment{
	
	String mid = "";
	
	/**
	 * The system uses this empty constructor when it recreates the fragment; the id then comes
	 * from the arguments.
	 */
	public VideoNewsFragment (){}
	
	public VideoNewsFragment (String mid){
		// The column id sent as "mid" with every page request.
		this.mid = mid;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
		}
	}
	
	
	private VideoAdapter videoAdapter;
	private VideoModelAction videoAction;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	public void init() {
		// Binds each row's image and title views to the model's "imgUrl" and "title" fields,
		// pairing the two arrays by index.
		videoAdapter = new VideoAdapter(getActivity(), R.layout.news_video_item_layout,
				new int[] {com.chinainternetthings.activity.R.id.ivNewsVideoImg, R.id.tvNewsTitle},
				VideoModel.class, new String[] {"imgUrl", "title"});
		super.setAdater(videoAdapter);
		videoAction = new VideoModelAction(getActivity());
		videoAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
			
			}
			
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = videoAction.getData();
				if (object != null) {
					ArrayList<VideoModel> videos = (ArrayList<VideoModel>)object;
					int size = 0;
					if (videos != null) {
						size = videos.size();
						if (size > 0) {
							// A refresh replaces the rows and anything else appends them: a
							// refresh of 15 videos shows 15, and a following load-more of 15 gives
							// 30.
							if (isRefresh) {
								videoAdapter.clear();
							}
							videoAdapter.addAll(videos, true);
						}
					}
					uiNotDataView.gone();
					// An empty page still hides the empty view, and hasNextPage is then given a
					// size of 0.
					showLoadMore(videoAction.hasNextPage(size));
				} else {
					showLoadMore(false);
					// With no data, the empty view appears only on a refresh that leaves the
					// adapter empty; a failed load-more keeps the rows already shown.
					if (isRefresh && hasNoData(videoAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		loadData();
	}
	
	
	/**
	 * init calls this with a new, empty adapter, so the first call always starts a refresh; once
	 * rows are shown, later calls do nothing.
	 */
	public void loadData() {
		if (videoAdapter != null && videoAdapter.getCount() == 0) {
			startRefresh();
		}
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();	
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "video/Getvideolist");
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		videoAction.setRequestParams(requestParams);
		// The request is sent either way; the network check only chooses between hiding the empty
		// view and showing the network-error alert.
		videoAction.execute(isRefresh);
		
		
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Subtracting 1 treats position 0 as a row ahead of the adapter's items, so tapping
		// position 3 plays item 2.
		VideoModel videoModel = videoAdapter.getItem(position - 1);
		PlayerVideoHelper.playerMovie(videoModel, getActivity(), alertView);
	}
}
