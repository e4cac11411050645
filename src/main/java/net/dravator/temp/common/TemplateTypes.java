/*
 * Routes a module type code to a screen. skipToTemplate reads the code from a ShowLinkedModel and,
 * in activity mode, starts an activity with a bundle, or otherwise returns a new fragment built
 * from the linked data id; whenever no fragment applies it returns an empty Fragment. Both
 * skipToDetail overloads choose a detail screen from an item's numeric module type instead.
 * skipToTemplate also writes the code into the shared RequestCommentParams instance on every call.
 */
package net.dravator.temp.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinainternetthings.activity.XwxcOrZgwsActivity;
import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.ejiaojiang.activity.FragmentActivity;
import net.dravator.ejiaojiang.activity.ImageTextActivity;
import net.dravator.ejiaojiang.activity.NewsContentActivity;
import net.dravator.ejiaojiang.activity.NewsDetailActivity;
import net.dravator.ejiaojiang.activity.ShootDetailActivity;
import net.dravator.ejiaojiang.activity.VideoNewsActivity;
import net.dravator.ejiaojiang.activity.WapDetailActivity;
import net.dravator.temp.bean.HotImgTxtModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.RequestCommentParams;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.CityFragment;
import net.dravator.temp.fragment.ConvenienceFragment;
import net.dravator.temp.fragment.EJiaoJiangHomeFragment;
import net.dravator.temp.fragment.HotLineFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.NearbyFragment;
import net.dravator.temp.fragment.NewsPageFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SimpleConvenienceFragment;
import net.dravator.temp.fragment.TxtNewsFragment;
import net.dravator.temp.fragment.WangShiGroupFragment;
import net.dravator.temp.fragment.WapFragment;
import net.dravator.temp.help.PlayerVideoHelper;
import net.dravator.zssm.fragment.SubjectFragment;

public class TemplateTypes {

	/**
	 * 简便模板
	 */
	public static final String ConvenSimpleTemplate = "17008";
	
	
	public static final String ConvenTemplate = "17001";
	
	public static final String GroupTemplate = "15001";
	
	public static final String VideoGroupTemplate = "12001";
	
	public static final String ImageTemplate = "13001";
	
	public static final String ImageListTemplate = "13004";
	
	public static final String TourTemplate = "14001";
	
	public static final String WangShiTemplate = "16001";
	
	public static final String XianChangTemplate = "16002";
	
	public static final String OpinionTemplate = "17002";
	
	public static final String HomeTemplate = "700001";
	
	public static final String HotLineTemplate = "17003";
	
	public static final String SurroundTemplate = "18001";
	
	public static final String SubjectTemplate = "13003";
	
	public static final String PodCastTemplate = "13002";

	public static final String MyBaoLiaoTemplate = "17009";
	
	/**
	 * In skipToTemplate the NewTemplate codes map to list fragments, while the Detail codes mostly
	 * open detail activities.
	 */
	public static final String NewTemplateTwo = "10002";

	public static final String NewTemplateThree = "10003";

	public static final String NewTemplateFour = "10004";
	
	public static final String NewTemplateFive = "10005";
	
	public static final String DetailTemplateOne = "11001";
	
	public static final String DetailTemplateTwo = "11002";
	
	public static final String DetailTemplateThree = "11003";
	
	public static final String DetailTemplateFour = "11004";
	
	/*首页专用*/
	/**
	 * 第一种
	 */
	public static final String TypesTemplateOne = "19001";
	/**
	 * 第二种
	 */
	public static final String TypesTemplateTwo = "19002";
		
	
	// 启动Activity
	public static final int ACTIVITYLAUCH = 0x01;
	// 启动Fragment
	public static final int FRAGMENTLAUCH = 0x02;
	
	/**
	 * type is compared only with ACTIVITYLAUCH, so FRAGMENTLAUCH or any other value means fragment
	 * mode. An empty Fragment comes back after any activity launch, for NewTemplateFive, for
	 * unknown or null codes (constant.equals(null) is false), for Detail codes in fragment mode
	 * except an out-link DetailTemplateFour, and for codes with no branch for the chosen mode.
	 */
	public static Fragment skipToTemplate(Context context, ShowLinkedModel info, int type) {
		String moduleType = info.getShowModuleType();
		Bundle bundle = new Bundle();
		// The bundle serves only the activity launches; fragment branches take the id through
		// their constructors instead.
		bundle.putString("id", info.getLinkedDataId() + "");
		bundle.putString("title", info.getTitle());
		// Codes are matched by exact string equality, so a code with extra spaces reaches no
		// branch.
		bundle.putString("type", moduleType);
		
		// Set before any branch, so it changes even for codes that lead nowhere.
		RequestCommentParams.getInstance().setModuletype(moduleType);

		// Example: code "10002" in fragment mode returns TxtNewsFragment for the id with
		// "News/getnewslist"; in activity mode FragmentActivity starts with the bundle and the
		// empty Fragment at the end is returned.
		if (NewTemplateTwo.equals(moduleType)) {

			if (type != ACTIVITYLAUCH) {
				return new TxtNewsFragment(false,info.getLinkedDataId()+"","News/getnewslist");
			} else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}

		} else if (NewTemplateThree.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new BigImgAndTitleFragment(info.getLinkedDataId()+"","News/getnewslist");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		} else if (NewTemplateFour.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new BigImgNoTitleFragment(info.getLinkedDataId()+"",BigImgNoTitleFragment.PICNEWS);
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		} else if (NewTemplateFive.equals(moduleType)) {
			// 不处理
		} else if (DetailTemplateOne.equals(moduleType)) {
			if (type == ACTIVITYLAUCH) {
				// Replaces the title put into the bundle above with a fixed label.
				bundle.putString("title", "详情");
				bundle.putString("action", "News/GetNewsDetail");
				NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);
			}

		} else if (DetailTemplateTwo.equals(moduleType)) {
			if (type == ACTIVITYLAUCH) {
				bundle.putString("action", "News/GetNewsDetail");
				// Unlike DetailTemplateOne, the title from info is kept.
				NewsContentActivity.launcher(context, NewsContentActivity.class, bundle);
			}
		} else if (DetailTemplateThree.equals(moduleType)) {
			if (type == ACTIVITYLAUCH) {
				bundle.putString("themeId", info.getLinkedDataId() + "");
				// The id goes into the bundle twice, under id and under themeId.
				ShootDetailActivity.launcher(context, ShootDetailActivity.class, bundle);
			}
		} else if (DetailTemplateFour.equals(moduleType)) {
			if (type == ACTIVITYLAUCH) {
				// Only isOutLink 1 opens the outside link; any other value launches nothing or
				// returns the empty Fragment.
				int isOutLink = info.getIsOutLink();
				if (1 == isOutLink) {
					WapDetailActivity.wapLauncher(context, info.getTitle(), info.getOutLink());
				}
			} else {
				int isOutLink = info.getIsOutLink();
				if (1 == isOutLink) {
					 // In fragment mode the outside link is shown in a WapFragment rather than
					 // WapDetailActivity.
					 return new WapFragment(info.getOutLink());
				}
			}
		} else if (SubjectTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new SubjectFragment(info.getLinkedDataId() + "");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		} else if (ImageListTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new ImgListFragment(info.getLinkedDataId()+"");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		} else if (VideoGroupTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				
				// Fragment mode here reuses the same TxtNewsFragment arguments as NewTemplateTwo.
				return new TxtNewsFragment(false,info.getLinkedDataId()+"","News/getnewslist");
			}else {
				// FragmentActivity 没有视频栏目, 视频列表页是 VideoNewsActivity(读 title、id)
				VideoNewsActivity.videoNewsLauncher(context, bundle);
			}
		} else if (ImageTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {				
				return new PaikeFragment(info.getLinkedDataId()+"");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		} else if (TourTemplate.equals(moduleType)) {
			// Like GroupTemplate, ConvenTemplate, SurroundTemplate and HomeTemplate, this code has
			// no activity branch, so activity mode does nothing.
			if (type != ACTIVITYLAUCH) {
				return new CityFragment(info.getLinkedDataId()+"");
			}
		} else if (GroupTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new NewsPageFragment(info.getLinkedDataId()+"");
			}
		} else if (WangShiTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				// These two codes pass no id; activity mode gives XwxcOrZgwsActivity a type
				// constant instead of the bundle.
				return new WangShiGroupFragment();
			}else {
				XwxcOrZgwsActivity.launcher(context, XwxcOrZgwsActivity.TYPE_ZGWS);
			}
		} else if (XianChangTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new XianChangListFragment();
			}else {
				XwxcOrZgwsActivity.launcher(context, XwxcOrZgwsActivity.TYPE_XWXC);
			}
		} else if (ConvenTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new ConvenienceFragment(info.getLinkedDataId()+"");
			}
		} else if (ConvenSimpleTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new SimpleConvenienceFragment(info.getLinkedDataId()+"");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}  else if (OpinionTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new PublicOpinionFragment();
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}  else if (HotLineTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new HotLineFragment();
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}else if (SurroundTemplate.equals(moduleType)) {
			if (type != ACTIVITYLAUCH) {
				return new NearbyFragment();
			}
		}else if(TypesTemplateOne.equals(moduleType)){
			if (type != ACTIVITYLAUCH) {				
				// Same fragment class as NewTemplateFour but with PICLIST instead of PICNEWS.
				return new BigImgNoTitleFragment(info.getLinkedDataId()+"", BigImgNoTitleFragment.PICLIST);
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}else if(TypesTemplateTwo.equals(moduleType)){
			if (type != ACTIVITYLAUCH) {		
				// Same fragment class as NewTemplateThree but with a different request path.
				return new BigImgAndTitleFragment(info.getLinkedDataId()+"", "modilar/GetChildModilarWithImg");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}else if(HomeTemplate.equals(moduleType)){
			if (type != ACTIVITYLAUCH) {				
				 return new EJiaoJiangHomeFragment();
			}
		}else if(MyBaoLiaoTemplate.equals(moduleType)){
			if (type != ACTIVITYLAUCH) {				
				return new MyBaoliaoFragment(info.getLinkedDataId()+"", "News/getmynewslist");
			}else {
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
		}
		// Reached after every activity launch and every case that returned nothing above.
		return new Fragment();
	}

	/**
	 * 跳到咨询详情页面。
	 */
	public static void skipToDetail(Context context, NewsModel newsModel) {
		Bundle bundle = new Bundle();
		// Module types 0 and 2 open NewsDetailActivity, 4 and 8 open NewsContentActivity, 16 plays
		// the video URL and anything else opens ImageTextActivity; e.g. type 5 sends the item
		// title and its id under "mid".
		if (newsModel.getModuleType() == 2 ||newsModel.getModuleType() == 0) {

			bundle.putString("title", "详情");
			bundle.putString("id", newsModel.getId() + "");
			bundle.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);

		} else if (newsModel.getModuleType() == 4 ||newsModel.getModuleType() == 8) {
			bundle.putString("title", "详情");
			bundle.putString("id", newsModel.getId() + "");
			bundle.putString("action", "News/GetNewsDetail");
			NewsContentActivity.launcher(context, NewsContentActivity.class, bundle);
		} else if (newsModel.getModuleType() == 16){
			String url = newsModel.getVideoUrl();
			// context must be an Activity here, or the cast throws ClassCastException.
			PlayerVideoHelper.playVideo(url, ((Activity)context), null);
		}else {
			bundle.putString("title", newsModel.getTitle());
			bundle.putString("mid", newsModel.getId() + "");
			ImageTextActivity.launcher(context, ImageTextActivity.class, bundle);
		}

	}

	/**
	 * Unlike the NewsModel overload, types 0 and 16 fall to ImageTextActivity here, since only 2,
	 * 4 and 8 have their own branches.
	 */
	public static void skipToDetail(Context context, HotImgTxtModel newsModel) {
		Bundle bundle = new Bundle();

		if (newsModel.getModuleType() == 2) {

			bundle.putString("title", "详情");
			bundle.putString("id", newsModel.getId() + "");
			bundle.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);

		} else if (newsModel.getModuleType() == 4 || newsModel.getModuleType() == 8) {
			bundle.putString("title", "详情");
			bundle.putString("id", newsModel.getId() + "");
			bundle.putString("action", "News/GetNewsDetail");
			NewsContentActivity.launcher(context, NewsContentActivity.class, bundle);
		} else {
			// The fallback sends the id under mid rather than id, together with the item's own
			// title.
			bundle.putString("title", newsModel.getTitle());
			bundle.putString("mid", newsModel.getId() + "");
			ImageTextActivity.launcher(context, ImageTextActivity.class, bundle);
		}

	}

}
