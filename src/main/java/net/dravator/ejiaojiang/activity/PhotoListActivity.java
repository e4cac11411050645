/*
 * Shows a swipeable photo viewer with a page counter and a button that downloads the current
 * photo. Photos come from the URL list in the launching intent. When that list is missing or
 * empty, they come from an asynchronous TakePhotoAction request keyed by themeId instead. Either
 * way they end up in alDetailImgEntities, which is handed to the base class adapter, so pager
 * indexes and list indexes match. The counter reads "n/total" and is hidden when there is only one
 * photo. A download disables its button until DownloadImgAction's callback re-enables it and
 * reports the result in alertView; a rightward swipe on the first page closes the screen.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.activity.PhotoBrowserBaseActivity;
import com.imageload.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.DownloadImgAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;

public class PhotoListActivity extends PhotoBrowserBaseActivity {

    /**
     * Stays null until photos are loaded, from the intent or from the network, so the counter and
     * download code check it before use.
     */
    private List<ShootDetailImgModel> alDetailImgEntities;
    private ImageButton ibtndownloadphoto;
    private UIAlertView alertView;

    private PageGestureEvent pageGestureEvent;

    private TextView tvNum;
    private View footView;

    private TakePhotoAction takePhotoAction;
    private DownloadImgAction downloadImgAction;

    /**
     * The context must be an Activity, because it is cast to one to set the slide-in animation. A
     * non-empty imgList skips the network request; position is the page index to open first.
     */
    public static void launcher(Context from, String themeId,
                                ArrayList<String> imgList, int position) {
        Intent intent = new Intent(from, PhotoListActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgList", imgList);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_out);
    }

    @Override
    protected void loadImageBitmap(String url, ImageView imageView) {
        // When the loader reports that an image has finished loading, the path it gives is passed
        // on to the base class's showImage.
        ImageLoaderUtil.display(imageView,url, 0, new ImageLoader.ImageLoadCallback() {
            @Override
            public void imageLoadFinish(ImageView view, Bitmap bitmap, String imagePath) {
                showImage(imagePath);
            }
        });
    }

    @Override
    protected void recycleBitmap(String url) {
    }

    @Override
    protected void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPageSelected(int position) {
        // Example: selecting page index 2 of 5 photos sets the counter to "3/5"; with a single
        // photo the counter is hidden instead.
        if (alDetailImgEntities != null) {
            int lenth = alDetailImgEntities.size();
            if (lenth == 1) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(new StringBuilder().append(position + 1)
                        .append("/").append(lenth).toString());
            }
        }
    }

    @Override
    protected void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is closed through BaseActivity.finishactivity, but the key event is still
        // passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            BaseActivity.finishactivity(this);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void oninIt() {
        // The header supplies the back button, and its right-hand button is hidden because this
        // screen has no use for it.
        View headView = LayoutInflater.from(this).inflate(
                R.layout.subject_photo_top_layout, null);
        addViewheadview(headView);
        ImageButton ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);// 返回按钮
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.finishactivity(PhotoListActivity.this);
            }
        });
        Button btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.GONE);
        footView = LayoutInflater.from(this).inflate(
                R.layout.photo_simple_bottom_layout, null);
        addViewfootview(footView);
        // The counter and download button live in the footer view, which the network-loading path
        // later shows or hides as a whole.
        tvNum = (TextView) footView.findViewById(R.id.tvNum);
        ibtndownloadphoto = (ImageButton) footView
                .findViewById(R.id.ibtndownloadphoto);// 下载按钮
        ibtndownloadphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIApplication.application.isHasNetWork()) {
                    if (FileRwUtil.sdcardState()) {
                        if (alDetailImgEntities != null) {
                            // The button stays unclickable so repeated taps cannot start
                            // overlapping downloads; it is made clickable again in
                            // downloadImgAction's onPostExecute.
                            ibtndownloadphoto.setClickable(false);
                            // The pager's current index is used directly as an index into
                            // alDetailImgEntities, which works because the same list was given to
                            // the adapter.
                            int localitem = pictureBrowseViewPager
                                    .getCurrentItem();
                            ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities
                                    .get(localitem);
                            downloadImgAction.download(shootDetailImgEntity
                                    .getImgUrl());
                        }
                    } else {
                        ToastView.showToast("下载失败,存储卡不存在");
                    }
                } else {
                    ToastView.showToast(R.string.network_error);
                }
            }
        });
        // The extras are read without a null check; launcher always supplies them.
        String themeId = getIntent().getExtras().getString("themeId");
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
        if (imgList != null && imgList.size() > 0) {
            // Each URL is wrapped in a model object so this list has the same shape as the one the
            // network request returns.
            alDetailImgEntities = new ArrayList<ShootDetailImgModel>();
            for (int i = 0; i < imgList.size(); i++) {
                ShootDetailImgModel shootDetailImgEntity = new ShootDetailImgModel();
                String imgUrl = imgList.get(i);
                shootDetailImgEntity.setImgUrl(imgUrl);
                alDetailImgEntities.add(shootDetailImgEntity);
            }
            super.setAdapter(alDetailImgEntities);
            int position = getIntent().getIntExtra("position", 0);
            // At position 0 the pager is already on the first page, so "1/total" is written
            // directly. For any other position the pager is moved, and the counter is left to
            // onPageSelected.
            if (position == 0) {
                int lenth = alDetailImgEntities.size();
                if (lenth == 1) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("1" + "/" + lenth);
                }
            } else {
                pictureBrowseViewPager.setCurrentItem(position);
            }
        } else {
            // With no URLs in the intent, the photo list is fetched for themeId and the pager is
            // filled when the request completes.
            takePhotoAction = new TakePhotoAction(this);
            takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
                @Override
                public void onPreExecute() {

                }

                @SuppressWarnings("unchecked")
                @Override
                public void onPostExecute() {
                    Object object = takePhotoAction.getData();
                    if (object != null) {
                        // The data is cast unchecked to a list of ShootDetailImgModel. If it is
                        // null, the footer is hidden so no download or counter is offered for an
                        // empty pager.
                        alDetailImgEntities = (ArrayList<ShootDetailImgModel>) object;
                        PhotoListActivity.super
                                .setAdapter(alDetailImgEntities);
                        footView.setVisibility(View.VISIBLE);
                        int lenth = alDetailImgEntities.size();
                        if (lenth == 1) {
                            tvNum.setVisibility(View.GONE);
                        } else {
                            tvNum.setVisibility(View.VISIBLE);
                            tvNum.setText("1" + "/" + lenth);
                        }
                    } else {
                        footView.setVisibility(View.GONE);
                    }
                }
            });
            takePhotoAction.getShootDetailImgList(themeId);
        }
        // The base class's bottom info area is hidden because the footer added above takes its
        // place.
        llbottominfo.setVisibility(View.GONE);
        pageGestureEvent = new PageGestureEvent(this);
        pageGestureEvent.setGestureTouchView(pictureBrowseViewPager,
                new PageGestureEvent.GestureOrientationListener() {
                    @Override
                    public void orientation(boolean isToLeft) {//左-true,右-false
                        if (!isToLeft) {//向右
                            // A rightward swipe closes the screen only from the first page, with a
                            // slide-out animation; on other pages it is ignored here.
                            if (pictureBrowseViewPager.getCurrentItem() == 0) {
                                finish();
                                overridePendingTransition(0, R.anim.push_right_out);
                            }
                        }
                    }
                });
        // The action is created after the download click listener, which only reads the field when
        // tapped, so the field is set by then.
        downloadImgAction = new DownloadImgAction(this);
        downloadImgAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = downloadImgAction.getData();
                if (object != null) {
                    // A null result shows no alert, but the button is still made clickable again
                    // below.
                    boolean isSuccess = (Boolean) object;
                    if (isSuccess) {
                        alertView.show(R.drawable.request_success,
                                R.string.success_save_photo);

                    } else {
                        alertView.show(R.drawable.network_error,
                                R.string.error_save_photo);
                    }
                }
                ibtndownloadphoto.setClickable(true);
            }
        });
        // The alert view is inflated here and attached through addContentExternalView; the
        // download callback relies on it being set.
        alertView = (UIAlertView) getLayoutInflater().inflate(
                R.layout.alert_view_layout, null);
        addContentExternalView(alertView);
    }

}
