/*
 * Runs the main screen: a sliding menu with a left and a right menu around a UIMainFragmentView
 * that shows one content fragment at a time. Picking an item in the left menu only records it and
 * updates the title. The content fragment changes later, when the menu closes, and the item id is
 * compared with currId so that re-picking the shown item does nothing. The back key and activity
 * results go to the current content fragment first. Startup begins location and an update check,
 * and onDestroy clears the stored user data when the user's level is 2.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.LeftMenuFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.NewsPageFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.RightMenuFragment;
import net.dravator.temp.fragment.UIMainFragmentView;
import net.dravator.temp.help.TitleTxtHelper;
import net.dravator.temp.update.UpdateApkVerUtil;
import net.dravator.temp.view.TitleBarAnimView;

/**
 * 首页
 * @ClassName: HomeActivity 
 */

public class HomeActivity extends SlidingFragmentActivity {
	UIMainFragmentView mainFragmentView;
	public SlidingMenu menu;
	/**
	 * The empty string for the 首页 item, otherwise the picked item's title; resetTitle passes it
	 * through TitleTxtHelper.title.
	 */
	public String columnTitle = "";
	private LeftMenuFragment leftMenuFragment;
	private RightMenuFragment rightMenuFragment;
	private View advertView;
	private UpdateApkVerUtil updateApkVerUtil;
	/**
	 * The id of the item whose fragment is showing now; starting at -1 means the first menu close
	 * with any item whose id isn't -1 switches the fragment.
	 */
	private int currId = -1;
	private MyLocationUtil locationUtil;
	/**
	 * The item last picked in the left menu, written by OnItemChangeListener and read by
	 * OnMenuClosedListener; it stays null until an item with a non-empty title is picked.
	 */
	public ShowLinkedModel itemModel = null;
	private TitleBarAnimView titleBarAnimView;
	public void setAdvertView(View advertView){
		this.advertView = advertView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIApplication.application.setHasOpenApp(true);
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		initSldingMenu();
	}

	public void initSldingMenu(){
		// This must run before findViewById and the sliding menu setup, because mainFragmentView
		// and the menu frames come from these layouts.
		setContentView(R.layout.home_activity);

		// customize the SlidingMenu
		menu = getSlidingMenu();
		// LEFT_RIGHT enables the primary and secondary menus, and FULLSCREEN lets a swipe anywhere
		// open them; OnMenuClosedListener restores these values for most item types.
		menu.setMode(SlidingMenu.LEFT_RIGHT); 
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
//		设置渐变的效果
		menu.setFadeDegree(0.35f);
		
		
		mainFragmentView = (UIMainFragmentView) findViewById(R.id.mainFragmentView);

		leftMenuFragment = new LeftMenuFragment();
		// The behind view must be set before the commit below, because left_menu_frame is in this
		// layout; the same holds for right_menu and right_menu_frame.
		setBehindContentView(R.layout.left_menu);
		
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.left_menu_frame, leftMenuFragment)
		.commit();

		rightMenuFragment = new RightMenuFragment();
		menu.setSecondaryMenu(R.layout.right_menu);
		getSupportFragmentManager().
		beginTransaction().
		replace(R.id.right_menu_frame, rightMenuFragment).
		commit();
		leftMenuFragment.setItemChangeListener(new OnItemChangeListener());
		setMenuCloseListener();
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(this);
		// setTitle, setTitleView and setScrollOrientationListener all use this object, so they
		// work only after onCreate has reached this line.
		titleBarAnimView = new TitleBarAnimView();
	}
	
	/**
	 * The context must be an Activity, because it is cast to Activity to set the transition; any
	 * other Context throws ClassCastException after the start.
	 */
	public static void launcher(Context context){
		Intent intent = new Intent(context,HomeActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}
	
	public void setMenuCloseListener(){
		menu.setOnClosedListener(new OnMenuClosedListener());
	}
	
	public void setTitleView(View ScrollView, TitleBarAnimView.TitleBarAnimListener animListener){
		titleBarAnimView.setTitleView(ScrollView,animListener);
	}
	
	public void setScrollOrientationListener(TitleBarAnimView.ScrollOrientationListener listener){
		titleBarAnimView.setScrollOrientationListener(listener);
	}
	
	
	/**
	 * When the title bar is hidden, the new title is dropped rather than saved for later.
	 */
	public void setTitle(String title){
		if(titleBarAnimView.isShowTitleBar()){
			mainFragmentView.setTitle(title);
		}
	}
	
	public void resetTitle(){
		mainFragmentView.setPageTitle(TitleTxtHelper.title(columnTitle));
	}
	
	/**
	 * The current PaikeFragment, NewsPageFragment or MyBaoliaoFragment takes the result first.
	 * Only otherwise does request code LoginActivity.LOGIN_REQUESTCODE with extras refresh the user
	 * name in the right menu.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mainFragmentView.getCurrentFragment() instanceof PaikeFragment){
			PaikeFragment fragment = (PaikeFragment) mainFragmentView.getCurrentFragment();
    		fragment.onActivityResult(requestCode, resultCode, data);
    	}else if(mainFragmentView.getCurrentFragment() instanceof NewsPageFragment){
    		NewsPageFragment fragment = (NewsPageFragment) mainFragmentView.getCurrentFragment();
    		fragment.onActivityResult(requestCode, resultCode, data);
    	}else if(mainFragmentView.getCurrentFragment() instanceof MyBaoliaoFragment){
    		MyBaoliaoFragment fragment = (MyBaoliaoFragment) mainFragmentView.getCurrentFragment();
    		fragment.onActivityResult(requestCode, resultCode, data);
    	}else if(requestCode ==LoginActivity.LOGIN_REQUESTCODE && data!=null && data.getExtras()!=null){
    		rightMenuFragment.setUserName();
    	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Order of handling: an open menu closes first, then a PaikeFragment or NewsPageFragment
		// may take the key through back(), and only then is an exit tried.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(menu.isMenuShowing()) {
				menu.showContent();
				return true;
			}
			if(mainFragmentView.getCurrentFragment() instanceof PaikeFragment){
	    		PaikeFragment fragment = (PaikeFragment) mainFragmentView.getCurrentFragment();
	    		if(fragment.back()){
	    			return true;
	    		}
	    	}else if(mainFragmentView.getCurrentFragment() instanceof NewsPageFragment){
	    		NewsPageFragment fragment = (NewsPageFragment) mainFragmentView.getCurrentFragment();
	    		if(fragment.back()){
	    			return true;
	    		}
	    	}
			// When ExitAppEvent.exit() returns false, the key is consumed and the app stays open.
			if(!ExitAppEvent.exit()){
				return true;
			}
			
			UIApplication.application.onTerminate();
			finish();
			overridePendingTransition(0, R.anim.shrink_fade_out);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Opens the menu and then still passes the key to super.
			menu.showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private float lastX = 0,lastY = 0;
	private boolean mIsTitleHide = false;
	private boolean isAnim = false;
	
	/**
	 * Items with an empty title are ignored completely. Otherwise the title font is set (the
	 * drawable for 首页, 0 for the others) and the item is stored. The title resets only when the id
	 * differs from currId. For example, with currId 3, picking id 5 resets the title, and picking
	 * id 3 again does not.
	 */
	public class OnItemChangeListener implements LeftMenuFragment.ItemChangeListener{

		@Override
		public void onItemChange(final ShowLinkedModel itemModel) {
			if(!TextUtils.isEmpty(itemModel.getTitle())){
				if("首页".equals(itemModel.getTitle())){
					columnTitle = "";
					mainFragmentView.setTitleFont(R.drawable.ic_home_title_font);
				}else {
					mainFragmentView.setTitleFont(0);
					columnTitle = itemModel.getTitle();
				}
				HomeActivity.this.itemModel = itemModel;
				if(currId != itemModel.getId()){
					resetTitle();
				}
			}
		}
	}
	
	/**
	 * Swaps the content fragment only when the menu closes. For example, with currId 3 and
	 * itemModel id 5, changeFragment runs and currId becomes 5; closing again with the same item
	 * leaves the fragment as it is, but the menu mode is still set again.
	 */
	public class OnMenuClosedListener implements SlidingMenu.OnClosedListener{

		@Override
		public void onClosed() {
			if(itemModel!=null){
				if (currId != itemModel.getId()) {
					mainFragmentView.changeFragment(itemModel);
					currId = itemModel.getId();
				}
				// DetailTemplateFour gets TOUCHMODE_MARGIN and GroupTemplate leaves the menu settings
				// unchanged. All other types restore the defaults set in initSldingMenu.
				if(TemplateTypes.DetailTemplateFour.equals(itemModel.getShowModuleType())){
					menu.setMode(SlidingMenu.LEFT_RIGHT);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}else if(!TemplateTypes.GroupTemplate.equals(itemModel.getShowModuleType())){
					menu.setMode(SlidingMenu.LEFT_RIGHT);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
			}
		}
	}
	public String getColumnTitle(){
		return columnTitle;
	}
	
	@Override
	public void onDestroy() {
		Log.v("DEG", "应用退出了");
		// For a level-2 user, the stored name, id, email, phone and level are removed and the
		// in-memory user model is set to null, before super.onDestroy runs.
		if(UIApplication.getUIApplication().getUserModel()!=null){
			UserModel userModel = UIApplication.getUIApplication().getUserModel();
			if(userModel.getLevel()==2){
				SharedPreferencesDao.removeUserName(this);
				SharedPreferencesDao.removeUserId(this);
				SharedPreferencesDao.removeUserEmail(this);
				SharedPreferencesDao.removeUserPhone(this);
				SharedPreferencesDao.removeUserLevel(this);
				UIApplication.getUIApplication().setUserModel(null);
			}
		}
		super.onDestroy();
	}
}
