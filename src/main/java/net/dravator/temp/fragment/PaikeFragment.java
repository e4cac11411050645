/*
 * Shows a multi-column image list for one id, fetched page by page through TakePhotoAction, and
 * lets a logged-in user take or pick a photo and send it to the upload screen. Loads go through
 * the onLoadData override. The listener built in initData then replaces or appends adapter rows by
 * isRefresh and turns load-more on or off by hasNextPage. Photo results come back through
 * onActivityResult, which NewsPageFragment forwards when this is the current page. The chosen
 * media reaches the upload activity through an application-wide parameter. A one-time shooting
 * guide overlay appears after a successful load and is remembered in shared preferences.
 */
package net.dravator.temp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.ShootUploadActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.MultiColumnImageListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.TitleBarAnimView;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

public class PaikeFragment extends BaseMultiColumnImageFragment {
    private FrameLayout shootCameraLeadLayout;// 拍客界面引导页
    /**
     * Floating upload button; ListScrollListener shows or hides it by scroll direction.
     */
    private UIUploadCameraView uploadCameraView;
    /**
     * Camera or gallery chooser; it also takes back presses through back().
     */
    private UIMediaChoiceView mediaChoiceView;
    /**
     * Starts camera or gallery picks and turns their activity results into a MediaEntity.
     */
    private GetSysMedia getSysMedia;
    private MultiColumnImageListAdapter multiColumnImageListAdapter;
    private TakePhotoAction takePhotoAction;
    /**
     * Used as the key for the list request and sent as the "mid" extra to the upload screen.
     */
    String id;

    public PaikeFragment() {
        super();
    }

    /**
     * id goes into both the list request and the upload extras; a fragment recreated through the
     * empty constructor takes it back from the arguments.
     */
    public PaikeFragment(String mid) {
        id = mid;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_column_image_list_layout, null);
        // The base class binds the list view and the no-data view from this layout before the
        // views below are looked up.
        initMultiColumnImageListView(view);
        initNotDataView(view);

        shootCameraLeadLayout = (FrameLayout) view.findViewById(R.id.shootCameraLeadLayout);

        uploadCameraView = (UIUploadCameraView) view.findViewById(R.id.uploadCameraView);
        uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {
            public void click() {
                // The chooser opens only when the login check passes; otherwise a toast asks the
                // user to log in.
                if (LoginHelper.login(getActivity(), true)) {
                    mediaChoiceView.show();
                } else {
                    ToastView.showToast("请先登录!");
                }
            }
        });

        mediaChoiceView = (UIMediaChoiceView) view.findViewById(R.id.mediaChoiceView);
        mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {

            @Override
            public void choice(int type) {
                // Type 1 opens the camera and type 2 the gallery; any other value does nothing.
                if (type == 1) {
                    //照相
                    getSysMedia.getPhotoFromCamera();
                } else if (type == 2) {
                    //选择照片
                    getSysMedia.getPhotoFromSdCard();
                }
            }
        });

        initScrollListener(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initScrollListener(View view) {

        multiImageColumnListView.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {

            // 2: fling, 0: idle, 1: touch scroll
            @Override
            public void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int state) {
                // Image loading is paused while the list moves, by touch or by fling, and resumed
                // only once it settles, so decoding does not run during scrolling.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    UIApplication.application.getImageLoader().pauseWork(true);
                } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    UIApplication.application.getImageLoader().pauseWork(false);
                } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    UIApplication.application.getImageLoader().pauseWork(true);
                }
            }

            @Override
            public void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The adapter is created and handed to the base class before any load, because the result
        // listener and hasNoData both read it.
        multiColumnImageListAdapter = new MultiColumnImageListAdapter(getActivity());
        setAdater(multiColumnImageListAdapter);
        takePhotoAction = new TakePhotoAction(getActivity());
        takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // The screen was left before the list came back.
                if (getActivity() == null) {
                    return;
                }
                // The refresh indicator is stopped before the result is looked at, on both the
                // data and the no-data path.
                stopRefresh();
                Object object = takePhotoAction.getData();
                if (object != null) {
                    ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) object;
                    // size stays 0 for a null list and is the count hasNextPage judges. On a
                    // refresh with an empty list, clear is skipped, so the old rows stay.
                    int size = 0;
                    if (alNews != null) {
                        size = alNews.size();
                        if (size > 0) {
                            // A refresh replaces the rows; a load-more appends to them.
                            if (isRefresh) {
                                multiColumnImageListAdapter.clear();
                            }
                            multiColumnImageListAdapter.addItemLast(alNews, true);
                        }
                    }
                    showLoadMore(takePhotoAction.hasNextPage(size));
                    // Any non-null result hides the no-data view, even an empty list.
                    uiNotDataView.gone();
                    // The shooting guide is checked after a successful load.
                    checkNewLead();

                } else {
                    // On a null result the empty view appears only on a refresh and only as
                    // hasNoData decides; paging is switched off either way.
                    if (isRefresh && hasNoData(multiColumnImageListAdapter)) {
                        uiNotDataView.show();
                    }
                    showLoadMore(false);
                }
            }
        });

        // Created before startRefresh so photo picks work once loading starts.
        getSysMedia = new GetSysMedia(getActivity());
        // The first load runs as a refresh.
        startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 检查是否有引导
     */
    public void checkNewLead() {

        // True means the guide was already shown once.
        boolean newLead = SharedPreferencesDao.getShootLead(getActivity());
        if (newLead) {
            shootCameraLeadLayout.setVisibility(View.GONE);
        } else {
            // Touching the overlay hides it, and returning true keeps the touch from reaching the
            // views below.
            shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    shootCameraLeadLayout.setVisibility(View.GONE);
                    return true;
                }
            });

            shootCameraLeadLayout.setVisibility(View.VISIBLE);
            // The flag is saved as soon as the guide is shown, so it appears only once even if it
            // is never dismissed.
            SharedPreferencesDao.saveShootLead(getActivity(), true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null entity leaves the screen unchanged.
        MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
        if (mediaEntity != null) {
            //上传拍客
            UIApplication.application.setParam("media", mediaEntity);
            // The chooser is closed before the upload screen opens.
            mediaChoiceView.hiden();
            Bundle extras = new Bundle();
            extras.putString("mid", id);
            // Type SHOOT_UPLOAD is passed to the upload screen along with this list's id as mid.
            extras.putInt("type", TakePhotoAction.SHOOT_UPLOAD);
            ShootUploadActivity.launcher(getActivity(),
                    ShootUploadActivity.class, extras);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Without network no request is sent: the refresh stops, the network alert shows, and the
        // no-data view appears only when the adapter has no rows.
        if (UIApplication.application.isHasNetWork()) {
            uiNotDataView.gone();
            // The id is set as the request key first; execute then gets isRefresh, so a load-more
            // asks for the following page of the same id.
            takePhotoAction.getConventientlyShoot(id);
            takePhotoAction.execute(isRefresh);
        } else {
            stopRefresh();
            alertView.show(R.drawable.network_error,
                    R.string.network_error);
            if (hasNoData(multiColumnImageListAdapter)) {
                uiNotDataView.show();
            }
        }
    }

    public boolean back() {
        // Delegates to the chooser; NewsPageFragment.back calls this for the current page.
        return mediaChoiceView.back();
    }

    public UIUploadCameraView getUploadCameraView() {
        return uploadCameraView;
    }

    public class ListScrollListener implements TitleBarAnimView.ScrollOrientationListener {
        public ListScrollListener() {
        }

        @Override
        public void orientation(boolean topToDown) {
            // Scrolling top to bottom shows the upload button; the other direction hides it.
            if (topToDown) {
                uploadCameraView.show();
            } else {
                uploadCameraView.hiden();
            }
        }
    }
}
