/*
 * Shows a pull-to-refresh list of image items fetched for one id, and opens a photo browser when
 * an item is tapped. The id comes in through the constructor or the fragment arguments.
 * onActivityCreated builds the adapter and a TakePhotoAction, then starts a refresh. onLoadData
 * sends the request for the id. The action's listener fills the adapter, replacing its contents
 * only when isRefresh is set, and uses the result to show or hide load-more and the no-data view.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.ImgListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;

public class ImgListFragment extends BaseFragment implements ImgListAdapter.IOnItemClickCallBack{
    private ImgListAdapter<ImgModel> imgListAdapter;
    /**
     * Id sent with each list request. It is package-private and is read back from the "id"
     * argument in onCreate.
     */
    String id;
    /**
     * Used by the system on recreation; onCreate takes id back from the arguments.
     */
    public ImgListFragment(){
    	
    }
    public ImgListFragment(String mid) {
        this.id = mid;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, id keeps whatever it already holds.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The base class then binds its list view and no-data view from
        // this layout, so both calls must run before the list is used.
        View view = inflater.inflate(R.layout.shoot_news_page_item_layout, null);
        super.initXListView(view);
        super.initNotDataView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and action must exist before startRefresh, because loading uses
        // takePhotoAction and its listener fills imgListAdapter.
        initData();
        startRefresh();
    }

    private TakePhotoAction takePhotoAction;

    private void initData() {
        imgListAdapter = new ImgListAdapter<ImgModel>(getActivity());
        
        imgListAdapter.setOnItemClickCallBack(this);
        setAdater(imgListAdapter);
        takePhotoAction = new TakePhotoAction(getActivity());
        takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
            @SuppressWarnings("unchecked")
            public void onPostExecute() {
                // The refresh indicator stops whether or not data arrived.
                stopRefresh();
                Object object = takePhotoAction.getData();
                if (object != null) {
                    ArrayList<ImgModel> alImages = (ArrayList<ImgModel>) object;
                    int imgsize = 0;
                    if (alImages != null) {
                        imgsize = alImages.size();
                        if (imgsize > 0) {
                            // A refresh swaps the list and a load-more appends the page. An empty
                            // page leaves the adapter untouched.
                            if (isRefresh) {
                                imgListAdapter.clear();
                            }

                            imgListAdapter.setList(alImages, true);
                        }
                    }
                    // imgsize stays 0 for an empty page, and hasNextPage decides from it whether
                    // more can be loaded.
                    showLoadMore(takePhotoAction.hasNextPage(imgsize));
                    uiNotDataView.gone();
                }else{
                    // The no-data view appears only when a refresh returned nothing and the
                    // adapter is still empty. A failed load-more keeps the current items.
                    if(isRefresh && hasNoData(imgListAdapter)) {
                        uiNotDataView.show();
                    }
                    showLoadMore(false);
                }
            }

            public void onPreExecute() {

            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // With no network, no request is made: the refresh stops, an error alert shows, and the
        // no-data view appears if nothing is listed.
        if (UIApplication.application.isHasNetWork()){
            uiNotDataView.gone();
            // The id is handed to the action before execute, which receives isRefresh.
            takePhotoAction.getConventientlyShoot(id);
            takePhotoAction.execute(isRefresh);
        }else {
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
            if (hasNoData(imgListAdapter)) {
                uiNotDataView.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


	@Override
	public void onItemclickCallBack(ImgModel imgModel) {
		Bundle bundle = new Bundle();
		// The item's id travels as a string under "themeId", together with its title, to the
		// browser activity.
		bundle.putString("themeId", imgModel.getId()+"");
		bundle.putString("title", imgModel.getTitle());
		SubjectPhotoBrowserActivity.launcher(getActivity(), SubjectPhotoBrowserActivity.class, bundle);
		
	}

}
