/*
 * Hosts one fragment chosen by the "type" extra under a title from the "title" extra, and passes
 * the "id" extra to the fragments that take one. createFragment maps each known template type to a
 * fragment with its request path or display mode. Types with empty branches, and unknown types,
 * fall through to a blank plain Fragment. The chosen fragment replaces the content of
 * left_menu_frame and is kept in a field so that activity results can be forwarded to the fragment
 * types that handle them.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.common.TemplateTypes;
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
		// With no extras all three fields become ""; with extras, a missing key gives null, which
		// the isEmpty check below also treats as empty.
		title = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title");
		type = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("type");
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id");
		showLeftButton(title, R.xml.white_back_click);
		
		
		if(!TextUtils.isEmpty(type)){
			fragment = createFragment(type);
		}else{
			fragment = new Fragment();
		}
		// The transaction is committed at once, and the fragment stays in the field for result
		// forwarding.
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
	
	} 
public Fragment createFragment(String type){
		
	   
		// Branches are tested in order and the first match returns. NewTemplateFive with the
		// detail templates, PodCastTemplate, and the group, WangShi, Conven and Surround types
		// have empty branches and so reach the plain Fragment at the end. One class can serve
		// several types: BigImgNoTitleFragment uses PICNEWS for NewTemplateFour and PICLIST for
		// TypesTemplateOne, and BigImgAndTitleFragment gets a different request path per type.
		if(TemplateTypes.NewTemplateTwo.equals(type)){
		    //文本模块
			return new TxtNewsFragment(false,id,"News/getnewslist");
		}else if(TemplateTypes.NewTemplateThree.equals(type)){
			//大图带标题
			return new BigImgAndTitleFragment(id,"News/getnewslist");
			
			
		}else if(TemplateTypes.NewTemplateFour.equals(type)){
			//大图无标题
			return new BigImgNoTitleFragment(id,BigImgNoTitleFragment.PICNEWS);
			
		}else if(TemplateTypes.NewTemplateFive.equals(type) || TemplateTypes.DetailTemplateOne.equals(type)
			   || TemplateTypes.DetailTemplateTwo.equals(type) || TemplateTypes.DetailTemplateThree.equals(type)
			   || TemplateTypes.DetailTemplateFour.equals(type)){
			
		
		}else if(TemplateTypes.ConvenSimpleTemplate.equals(type)){
			return new SimpleConvenienceFragment(id);
			
			
		}else if(TemplateTypes.ImageTemplate.equals(type)){
			//拍客
			return new PaikeFragment(id);
		}else if(TemplateTypes.PodCastTemplate.equals(type)){
			
		}else if(TemplateTypes.SubjectTemplate.equals(type)){
			//拍客专题
			return new SubjectFragment(id);
		}else if(TemplateTypes.ImageListTemplate.equals(type)){
			//图片pk
			return new ImgListFragment(id);
		}else if(TemplateTypes.MyBaoLiaoTemplate.equals(type)){
			//我的报料
			return new MyBaoliaoFragment(id,"News/getmynewslist");
		}else if(TemplateTypes.HotLineTemplate.equals(type)){
			//政务热线
			 return new HotLineFragment();
		}else if(TemplateTypes.GroupTemplate.equals(type) || TemplateTypes.WangShiTemplate.equals(type)
			   || TemplateTypes.ConvenTemplate.equals(type) || TemplateTypes.SurroundTemplate.equals(type)){
			 
		}else if(TemplateTypes.OpinionTemplate.equals(type)){
			 //网上民意
			return new PublicOpinionFragment();
		}else if(TemplateTypes.TypesTemplateOne.equals(type)){
			//网易式九宫格 无标题
			return new BigImgNoTitleFragment(id,BigImgNoTitleFragment.PICLIST);
			
		}else if(TemplateTypes.TypesTemplateTwo.equals(type)){
			//网易式九宫格 带标题
			return new BigImgAndTitleFragment(id,"modilar/GetChildModilarWithImg");
		}
		// Reached by unknown types and by every type whose branch returns nothing.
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
