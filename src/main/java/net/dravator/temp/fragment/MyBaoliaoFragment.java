/*
 * Lists the logged-in user's own report items and lets them start a new photo upload. When the
 * user is logged in, each resume shows the list and starts a refresh. When logged out, it shows a
 * login prompt and turns off pull-to-refresh. onLoadData sends action, mid, userId and module type
 * to NewsModelAction, whose listener fills the adapter and switches between the list and a
 * placeholder layout. The upload button opens a media chooser. The chosen photo comes back through
 * onActivityResult, is stored application-wide under "media", and ShootUploadActivity is launched
 * with mid.
 */
package net.dravator.temp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.LoginActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.ShootUploadActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.RequestCommentParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIMediaChoiceView;

public class MyBaoliaoFragment extends BaseFragment implements View.OnClickListener,
        UIMediaChoiceView.IMediaChoiceListener {

    /**
     * Placeholder container shown instead of list content. It holds either the login prompt or the
     * no-data text.
     */
    private RelativeLayout rayDefaultBaoliao;
    private RelativeLayout rayLoginBaoliao;
    private TextView tvNodataBaoliao;
    private ImageButton btnLoginBaoliao;

    private NewsModelAction newsModelAction;

    private NewsModleAdapter newsModleAdapter;

    private ImageButton ibtnUpload;
    private UIMediaChoiceView mediaChoiceView;

    private GetSysMedia getSysMedia;

    private String mid;

    private String action;

    /**
     * mid and action go into every list request and the upload bundle. A fragment recreated through
     * the no-argument constructor takes both back from the arguments.
     */
    public MyBaoliaoFragment(String mid, String action) {
        this.mid = mid;
        this.action = action;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("mid", mid);
        arguments.putString("action", action);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mid = getArguments().getString("mid");
            action = getArguments().getString("action");
        }
    }
    /**
     * Leaves mid and action null until onCreate reads them from any arguments that were set.
     */
    public MyBaoliaoFragment(){
    	
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the base list view first. initDefaultBaoliao then assigns the inherited
        // alertView from this layout, and onLoadData uses it for the network error.
        View view = inflater.inflate(R.layout.my_baoliao_layout, null);
        super.initXListView(view);
        initDefaultBaoliao(view);
        return view;
    }

    private void initDefaultBaoliao(View view) {
        alertView = (UIAlertView) view.findViewById(R.id.alertView);
        rayDefaultBaoliao = (RelativeLayout) view.findViewById(R.id.rayBaoliao);
        rayLoginBaoliao = (RelativeLayout) view.findViewById(R.id.rayLoginBaoliao);
        tvNodataBaoliao = (TextView) view.findViewById(R.id.tv_nodata_baoliao);
        btnLoginBaoliao = (ImageButton) view.findViewById(R.id.btnLogin);
        ibtnUpload = (ImageButton) view.findViewById(R.id.ibtnUpload);
        mediaChoiceView = (UIMediaChoiceView) view.findViewById(R.id.mediaChoiceView);
        mediaChoiceView.setMediaChoiceListener(this);

        btnLoginBaoliao.setOnClickListener(this);
        ibtnUpload.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or upload rechecks the login state and
        // starts a new refresh.
        initBaoliaoData();
    }

    private void initBaoliaoData() {
        if (UIApplication.getUIApplication().hasLogin()) {
            // Logged in: the placeholder shows the no-data text until a result hides it, the
            // upload button is visible, and pull-to-refresh is on.
            showDefaultBaoliao(true, false);
            ibtnUpload.setVisibility(View.VISIBLE);
            listView.setPullRefreshEnable(true);
            startRefresh();
        } else {
            // Logged out: the placeholder shows the login prompt and no request is started.
            showDefaultBaoliao(true, true);
            ibtnUpload.setVisibility(View.GONE);
            listView.setPullRefreshEnable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getSysMedia = new GetSysMedia(getActivity());

        // The adapter maps the NewsModel fields imgUrl and title onto the item layout's views.
        newsModleAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout, new int[] {
                R.id.ivNewsImg, com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.videoPlay }, NewsModel.class, new String[] { "imgUrl",
                "title" });
        setAdater(newsModleAdapter);

        newsModelAction = new NewsModelAction(getActivity());
        newsModelAction.setTaskListener(new BaseAction.TaskListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                Object object = newsModelAction.getData();
                if (object != null) {
                    ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
                    if (alNews != null) {
                        if (alNews.size() > 0) {
                            // A refresh replaces the list and a load-more appends. An empty page
                            // leaves the adapter as it is.
                            if (isRefresh) {
                                newsModleAdapter.clear();
                            }
                            newsModleAdapter.addAll(alNews, true);
                        }
                    }

                    // Any non-null result hides the placeholder, even an empty page.
                    showDefaultBaoliao(false, false);
                    showLoadMore(newsModelAction.hasNextPage(alNews.size()));
                    stopRefresh();
                } else {
                    // If a refresh returns null and the adapter is empty, the no-data placeholder
                    // comes back. A failed load-more keeps the existing items.
                    stopRefresh();
                    showLoadMore(false);
                    if (isRefresh && hasNoData(newsModleAdapter)) {
                        showDefaultBaoliao(true, false);
                    }
                }
            }

            @Override
            public void onPreExecute() {

            }
        });
    }

    /**
     * When showAll is false, the whole placeholder is hidden. When it is true, showLogin picks
     * between the login prompt and the no-data text; for example, (true, true) shows the login
     * prompt to a logged-out user.
     */
    private void showDefaultBaoliao(boolean showAll, boolean showLogin) {
        if (showAll) {
            rayDefaultBaoliao.setVisibility(View.VISIBLE);
            if (showLogin) {
                rayLoginBaoliao.setVisibility(View.VISIBLE);
                tvNodataBaoliao.setVisibility(View.GONE);
            } else {
                rayLoginBaoliao.setVisibility(View.GONE);
                tvNodataBaoliao.setVisibility(View.VISIBLE);
            }
        } else {
            rayDefaultBaoliao.setVisibility(View.GONE);
        }
    }

    public void onLoadData() {
        super.onLoadData();
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", action);
        // Pages hold 15 items, and hasNextPage judges from the size returned.
        requestParams.put("pageSize", "15");
        requestParams.put("mid", mid);
        // My reports are the logged-in user's own.
        requestParams.put("userId", UIApplication.application.getLoginUserId());
        // The module type comes from the shared RequestCommentParams instance.
        requestParams.put("moduleType", RequestCommentParams.getInstance().getModuletype());
        newsModelAction.setRequestParams(requestParams);
        newsModelAction.execute(isRefresh);

        // The request is sent before this check. Without a network, the alert only appears
        // alongside it.
        if (!UIApplication.application.isHasNetWork()) {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position is offset by one, so a tap at position 1 maps to adapter item 0. Any
            // exception from the lookup or the skip is ignored.
            NewsModel newsModel = newsModleAdapter.getItem(position - 1);
            TemplateTypes.skipToDetail(view.getContext(), newsModel);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ibtnUpload:
                // LoginHelper.login with true decides whether the chooser opens. If it returns
                // false, a toast asks the user to log in first.
                if (LoginHelper.login(getActivity(), true)) {
                    mediaChoiceView.show();
                } else {
                	ToastView.showToast("请先登录!");
                }
                break;
            case R.id.btnLogin:
                LoginActivity.launcher(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void choice(int type) {
        switch (type) {
            // Type 1 takes a photo with the camera and type 2 picks one from storage. Any other
            // value is ignored.
            case 1:
                getSysMedia.getPhotoFromCamera();
                break;
            case 2:
                getSysMedia.getPhotoFromSdCard();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result delivered to this fragment goes through getSysMedia.
        MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result moves on to upload. The media goes application-wide under
        // "media", while the bundle carries mid and type BAOLIAO_UPLOAD.
        if (mediaEntity != null) {
            UIApplication.application.setParam("media", mediaEntity);
            // The chooser is hidden before the upload screen opens.
            mediaChoiceView.hiden();

            Bundle bundle = new Bundle();
            bundle.putString("mid", mid);
            bundle.putInt("type", TakePhotoAction.BAOLIAO_UPLOAD);
            ShootUploadActivity.launcher(getActivity(), ShootUploadActivity.class, bundle);
        }
    }

    /**
     * Lets the host send back presses to the media chooser, returning whatever
     * mediaChoiceView.back() returns.
     */
    public boolean back() {
        return mediaChoiceView.back();
    }

}
