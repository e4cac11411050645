/*
 * List of image items for one id, loaded through TakePhotoAction with the same refresh and
 * load-more flow as the other list fragments. The id travels through the arguments, so onCreate
 * restores it after re-creation. onActivityCreated calls initData to build the adapter and the
 * completion callback before startRefresh. onLoadData passes the id to the action and then
 * executes it.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.adapter.SubjectAdapter;

public class SubjectFragment extends BaseFragment
{
    private SubjectAdapter subjectAdapter;

    private TakePhotoAction takePhotoAction;

    String action;

    String id;

    /**
     * The system re-creates the fragment through this constructor; onCreate then reads id back from
     * the arguments.
     */
    public SubjectFragment()
    {

    }

    /**
     * Stores mid both in the field and in the arguments under the key id; a null mid is stored as
     * it is.
     */
    public SubjectFragment(String mid)
    {

        this.id = mid;
        Bundle bundle = new Bundle();
        bundle.putString("id", mid);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // getString yields null if the arguments exist without an id key, and that null then
            // reaches getConventientlyShoot.
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.shoot_news_page_item_layout, null);
        super.initXListView(view);
        super.initNotDataView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initData must run before startRefresh, so the adapter and the task listener exist before
        // any refresh is started.
        initData();
        startRefresh();
    }

    private void initData()
    {
        // Each row binds an image, a name and a button view, using the fields imgUrl and title.
        subjectAdapter = new SubjectAdapter(getActivity(), R.layout.xianqing_lvyou_item_layout, new int[] { R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou }, NewsModel.class, new String[] { "imgUrl", "title" });
        setAdater(subjectAdapter);
        takePhotoAction = new TakePhotoAction(getActivity());
        takePhotoAction.setTaskListener(new BaseAction.TaskListener()
        {

            @Override
            public void onPreExecute()
            {
            }

            @Override
            public void onPostExecute()
            {
                stopRefresh();
                Object data = takePhotoAction.getData();
                if (data != null)
                {
                    // A non-null but empty list keeps the current rows and still hides the empty
                    // view below.
                    ArrayList<ImgModel> items = (ArrayList<ImgModel>) data;

                    int size = 0;
                    if (items != null)
                    {
                        size = items.size();
                        if (size > 0)
                        {
                            if (isRefresh)
                            {
                                subjectAdapter.clear();
                            }
                            subjectAdapter.addAll(items, true);
                        }
                    }
                    // Load-more visibility is set before the empty view is hidden; hasNextPage
                    // receives the page size, which is 0 for an empty page.
                    showLoadMore(takePhotoAction.hasNextPage(size));
                    uiNotDataView.gone();
                }
                else
                {
                    if (isRefresh && hasNoData(subjectAdapter))
                    {
                        uiNotDataView.show();
                    }
                    showLoadMore(false);
                }
            }
        });

    }

    @Override
    public void onLoadData()
    {
        super.onLoadData();
        if (UIApplication.application.isHasNetWork())
        {
            uiNotDataView.gone();
            // The id is handed to the action before execute, and isRefresh is passed on so the
            // request matches the flag the callback later checks.
            takePhotoAction.getConventientlyShoot(id);
            takePhotoAction.execute(isRefresh);
        }
        else
        {
            // With no network the request is skipped, the refresh stops and an alert shows; the
            // empty view appears only when no rows are loaded.
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
            if (hasNoData(subjectAdapter))
            {
                uiNotDataView.show();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
