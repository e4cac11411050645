/*
 * A full-screen browser for the photos of one subject. oninIt reads themeId, title and index from
 * the launch extras and requests the image list through TakePhotoAction. It then builds the header
 * and footer bars and wires the download, collection and swipe handlers. When the list arrives, it
 * is handed to setAdapter and the pager jumps to index; a null or empty list shows a placeholder
 * image instead. The footer's download button and the comment button both depend on that list and
 * on themeId, so they only act once the list has loaded.
 */
package net.dravator.temple2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinainternetthings.activity.PhotoBrowserBaseActivity;
import com.imageload.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.action.DownloadImgAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.view.PageGestureEvent;

public class SubjectPhotoBrowserActivity extends PhotoBrowserBaseActivity
		implements View.OnClickListener{
	
	private PageGestureEvent pageGestureEvent;
	private View headView,footView;
	private Button btnRight;
	
	/**
	 * Key for this subject; it is used to fetch the image list, to open the comment list and to
	 * look up the collection state.
	 */
	private String themeId="";
	private String title = "";
	/** 先显示第几张图，专题列表点的那张 **/
	private int index = 0;
	
	/**
	 * Null until TakePhotoAction returns a list, so every reader goes through hasData or the null
	 * check in onPostExecute.
	 */
	private List<ShootDetailImgModel> alDetailImgEntities;
	
	private TakePhotoAction themeShootAction;
	private DownloadImgAction downloadImgAction;
	private CollectionNewsAction collectionNewsAction;
	/**
	 * Holds the last Boolean returned by CollectionNewsAction; for doType 2 it is inverted right
	 * after the message is shown.
	 */
	private boolean hasCollection = false;
	
	
	/**
	 * context is cast to Activity for the transition animation, so it must be an Activity; null
	 * extras start the screen with no extras.
	 */
	public static void launcher(Context context,
			Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (null != extras)
			intent.putExtras(extras);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}
	
	@Override
	protected void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	protected void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	protected void onPageSelected(int numIndex) {
	}
	
	@Override
	protected void loadImageBitmap(String imageUrl, ImageView imageView) {

		// Once the loader delivers the image, its local path is passed to showImage so the base
		// browser can display that file.
		ImageLoaderUtil.display(imageView, imageUrl, 0,new ImageLoader.ImageLoadCallback() {
			
			@Override
			public void imageLoadFinish(ImageView imageView, Bitmap bitmap,
					String imagePath) {
				showImage(imagePath);
			}
		});
		
	}
	
	@Override
	protected void recycleBitmap(String imageUrl) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a right slide-out but still passes the key on to the superclass.
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnRight:
				// "50005" is the same type code that the collection lookup at the end of oninIt
				// passes to findById.
				PhotoListCommentActivity.commentLauncher(this, themeId,"50005");
				break;
			case R.id.ibtnShare:
				ShareUtil.getStance(this).shareBigPic(title);
				break;
			case R.id.ibtnDownload:
				// A download needs network, a non-empty list and a usable SD card; with network
				// but no data, the tap does nothing.
				if(UIApplication.application.isHasNetWork()){
					if(hasData()){
						if(FileRwUtil.sdcardState()){
							String imgUrl = "";
							alertView.showProgress(R.string.save_phone_ing);
							// The pager position indexes alDetailImgEntities directly, because
							// setAdapter received this same list.
							int currentIndex = pictureBrowseViewPager.getCurrentItem();
							ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities.get(currentIndex);
							imgUrl = shootDetailImgEntity.getImgUrl();
							downloadImgAction.download(imgUrl);
						}
						else{
							alertView.show(R.drawable.network_error, R.string.error_save_null_sdcard);
						}
					}
				}
				else{
					ToastView.showToast(R.string.network_error);
				}
				break;
			case R.id.ibtnBack:
				BaseActivity.finishactivity(this);
				break;
			default:
				break;
		}
	}
	
	/**
	 * True only for a non-null list with at least one entry.
	 */
	public boolean hasData(){
		if(alDetailImgEntities != null && alDetailImgEntities.size() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Shows a load-failure alert, hides the comment button and the footer, and adds a vertically
	 * centred placeholder image in place of the pager content.
	 */
	private void loadNoImage(){
		alertView.show(R.drawable.network_error, R.string.str_load_image_failed);
		btnRight.setVisibility(View.GONE);//放着评论列表
		footView.setVisibility(View.GONE);
		
		ImageView imageView = new ImageView(SubjectPhotoBrowserActivity.this);
		imageView.setImageResource(com.chinainternetthings.activity.R.drawable.zgws_img_list_bg);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imageView.setLayoutParams(layoutParams);
		addContentExternalView(imageView);
	}
	
	@Override
	protected void oninIt() {
		// The extras bundle is used without a null check; getInt returns 0 when "index" is absent,
		// so the first photo is shown.
		Bundle bundle = getIntent().getExtras();
		themeId = bundle.getString("themeId");
		title = bundle.getString("title");
		index = bundle.getInt("index");
		
		themeShootAction = new TakePhotoAction(this);
		themeShootAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.str_loading_photo);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = themeShootAction.getData();
				if(object != null){
					alDetailImgEntities = (ArrayList<ShootDetailImgModel>)object;
					if(alDetailImgEntities.size() > 0){
						alertView.show(R.drawable.request_success, R.string.str_load_image_success);
						// The button text is the count of the first entry only, converted to a
						// string by concatenation.
						btnRight.setText(alDetailImgEntities.get(0).getCount()+"");
						setAdapter(alDetailImgEntities);
						footView.setVisibility(View.VISIBLE);
						// The jump to index happens after setAdapter, because the pager has no
						// pages to select before then.
						pictureBrowseViewPager.setCurrentItem(index);
					}
					else{//如果图片列表为空  加载空的页面
						loadNoImage();
					}
				}
				else{//对象为空加载空的页面
					loadNoImage();
				}
			}
		});
		// The callback above uses btnRight and footView, which are only assigned further down in
		// this method.
		themeShootAction.getShootDetailImgList(themeId);

		

		headView = LayoutInflater.from(this).inflate(R.layout.subject_photo_top_layout, null);
		addViewheadview(headView);
		// Header buttons are found through the activity after addViewheadview attaches headView;
		// footer buttons are looked up on footView itself.
		ImageButton ibtnBack = (ImageButton)findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		btnRight = (Button)findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		
		
		footView = LayoutInflater.from(this).inflate(R.layout.subject_photo_bottom_layout, null);
		addViewfootview(footView);
		ImageButton ibtnDownload = (ImageButton)footView.findViewById(R.id.ibtnDownload);
		ibtnDownload.setOnClickListener(this);
		ImageButton ibtnShare = (ImageButton)footView.findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		
		
		pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(pictureBrowseViewPager,
				new PageGestureEvent.GestureOrientationListener() {
					
					@Override
					public void orientation(boolean direction) {
						// swiping right on the first page closes the browser
						if(!direction){
							if(pictureBrowseViewPager.getCurrentItem() == 0){
								finish();
								overridePendingTransition(0, R.anim.push_right_out);
							}
						}
					}
				}
		);
		
		
		downloadImgAction = new DownloadImgAction(this);
		downloadImgAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() {
				// The download result is a Boolean; null data shows no message at all.
				Object object = downloadImgAction.getData();
				if(object != null){
					boolean result = (Boolean) object;
					if(result){
						alertView.show(R.drawable.request_success, R.string.success_save_photo);
					}
					else{
						alertView.show(R.drawable.network_error, R.string.error_save_photo);
					}
				}
			}
		});
		
		setHasAnimTitle(true);
		llBottomLayout.setBackgroundResource(R.drawable.subject_img_browser_bottom_bg);
		collectionNewsAction = new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				Object object = collectionNewsAction.getData();
				if(object != null){
					hasCollection = (Boolean)object;
					// doType 3 reports collect success or failure. doType 2 shows the cancel
					// message on true and then flips hasCollection, so a successful cancel leaves
					// it false. Any other doType only stores the result.
					switch (collectionNewsAction.getDoType()) {
						case 3:
							if(hasCollection){
								alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
							}
							else{
								alertView.show(R.drawable.network_error, R.string.status_collection_error);
							}
							break;
						case 2:
							if(hasCollection){
								alertView.show(R.drawable.cancel_collection, R.string.status_cancel_collection_suceess);
							}
							hasCollection = !hasCollection;
							break;
					}
				}	
			}
		});
		// Starts the collection lookup for this subject under the same "50005" code that is used
		// for the comment list.
		collectionNewsAction.findById(themeId, "50005");
	}

}
