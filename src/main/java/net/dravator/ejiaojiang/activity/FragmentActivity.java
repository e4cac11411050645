package net.dravator.ejiaojiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.HotLineFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SimpleConvenienceFragment;
import net.dravator.temp.fragment.TxtNewsFragment;
import net.dravator.zssm.fragment.SubjectFragment;

/**
 * 拍客详细页面,极报料，部委看家等详细页面
 */
public class FragmentActivity extends BaseActivity {
	private String title;
	private String id;
	private String type;
	private Fragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		// With no extras, all three fields are "". With extras lacking a key, getString gives
		// null. The type check below handles both cases, but title may still be null.
		title = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title");
		type = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("type");
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id");
		showLeftButton(title, R.xml.white_back_click);
		
		
		if(!TextUtils.isEmpty(type)){
			fragment = createFragment(type);
		}else{
			// An unknown or empty type shows a blank fragment rather than leaving the frame empty.
			fragment = new Fragment();
		}
		// replace() drops any fragment already in the frame, so only one is hosted at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
	
	} 
/**
 * Maps a type code to its fragment. Unlisted codes, and listed codes whose branch returns nothing,
 * fall through to a blank Fragment.
 */
public Fragment createFragment(String type){
		
	   
		if("10002".equals(type)){
		    //文本模块
			return new TxtNewsFragment(false,id,"News/getnewslist");
		}else if("10003".equals(type)){
			//大图带标题
			return new BigImgAndTitleFragment(id,"News/getnewslist");
			
			
		}else if("10004".equals(type)){
			//大图无标题
			return new BigImgNoTitleFragment(id,"0");
			
		}else if("10005".equals(type) || "11001".equals(type) || "11002".equals(type) 
			   || "11003".equals(type) || "11004".equals(type)){
			
		
		}else if("17008".equals(type)){
			return new SimpleConvenienceFragment(id);
			
			
		}else if("13001".equals(type)){
			//拍客
			return new PaikeFragment(id);
		}else if("13002".equals(type)){
			
		}else if("13003".equals(type)){
			//拍客专题
			return new SubjectFragment(id);
		}else if("13004".equals(type)){
			//图片pk
			return new ImgListFragment(id);
		}else if("17009".equals(type)){
			//我的报料
			return new MyBaoliaoFragment(id,"News/getmynewslist");
		}else if("17003".equals(type)){
			//政务热线
			 return new HotLineFragment();
		}else if("15001".equals(type) || "16001".equals(type) || "17001".equals(type) || "18001".equals(type)){
			 
		}else if("17002".equals(type)){
			 //网上民意
			return new PublicOpinionFragment();
		}else if("19001".equals(type)){
			//网易式九宫格 无标题
			return new BigImgNoTitleFragment(id,"1");
			
		}else if("19002".equals(type)){
			//网易式九宫格 带标题
			return new BigImgAndTitleFragment(id,"modilar/GetChildModilarWithImg");
		}
		// Reached for every code without its own return.
		return new Fragment();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are forwarded to the hosted PaikeFragment or MyBaoliaoFragment.
		if(fragment instanceof PaikeFragment){
			PaikeFragment fragment=(PaikeFragment)this.fragment;
			fragment.onActivityResult(requestCode, resultCode, data);
		}else if(fragment instanceof MyBaoliaoFragment){
			MyBaoliaoFragment fragment=(MyBaoliaoFragment)this.fragment;
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
