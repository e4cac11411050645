/*
 * Builds article HTML from the asset template content_Standard.html by replacing brace
 * placeholders, and drives the loaded page by passing javascript: URLs to a WebView that call its
 * reloadPhoto, load and fontSize functions. getInstance must run before replaceLabel, because it
 * fills the static newsTemplateHtml that replaceLabel reads; until then the template is an empty
 * string. The other methods return small HTML or CSS fragments for images and video.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewsTemplateManager{
	private static NewsTemplateManager newsTemplateManager;
	private static final String DISPLAYTITLE = "{displayTitleSection}";
	private static final String DISPLAYSOURCE = "{displaySource}";
	
	private static final String TITLE_LABEL = "{Title}";
	private static final String PUBLISHDATE_LABEL = "{PublishDate}";
	private static final String ORIGINATE_LABEL = "{Originate}";
	private static final String CONTENT_LABEL = "{Content}";

	public static String newsTemplateHtml = "";

	private NewsTemplateManager() {
		/* 受保护 */
	}

	public static NewsTemplateManager getInstance(Context mContext) {
		if (newsTemplateManager == null) {
			newsTemplateManager = new NewsTemplateManager();
		}

		// The asset is reread on every call, even when the singleton already exists.
		newsTemplateHtml = loadNewsTemplate(mContext);

		return newsTemplateManager;
	}

	/**
	 * 在Assets中读取新闻模板。
	 */
	private static String loadNewsTemplate(Context context) {
		StringBuilder stringBuilder = new StringBuilder("");
		AssetManager assets = context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assets.open("content_Standard.html");
			if (inputStream != null) {
				BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));

				String line = null;
				while ((line = bufReader.readLine()) != null) {
					// readLine drops line breaks, so "<p>a</p>" and "<p>b</p>" on two lines join
					// as "<p>a</p><p>b</p>"; a read error leaves only the text read so far,
					// possibly empty.
					stringBuilder.append(line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return stringBuilder.toString();

	}

	/**
	 * 替换模板中的标题、日期、来源和正文标签。
	 */
	public String replaceLabel(Context context, String content, String title, String releaseDate, String newsFrom,
			int type) {
		// String.replace swaps every occurrence, and a null argument throws NullPointerException.
		String lastContent = newsTemplateHtml.replace(TITLE_LABEL, title).replace(PUBLISHDATE_LABEL, releaseDate)
				.replace(ORIGINATE_LABEL, newsFrom);
		
		String displayTitle = "";
		String displaySource = "";
		// Type 8 puts "none" into {displaySource}, type 4 puts it into {displayTitleSection};
		// every other type puts empty strings into both.
		if(type == 8){
			displaySource = "none";
		}else if(type == 4){
			displayTitle = "none";
		}
		lastContent = lastContent.replace(DISPLAYTITLE, displayTitle).replace(DISPLAYSOURCE, displaySource);

		// Content goes in last so placeholder text inside the article body is not replaced by the
		// steps above.
		lastContent = lastContent.replace(CONTENT_LABEL, content);

		return lastContent;

	}
	
	/**
	 * 添加图片连接。
	 * @param url
	 * @return
	 */
	public String appendImageLink(String url){
		
		return "<img src='"+url+"' onclick=\"location.href='"+url+"'\"/>";
	}
	
	/**
	 * 添加视频连接。
	 * @param videoUrl
	 * @return
	 */
	public String appendVideoUrl(String videoUrl,String imageUrl){
		
		return "<img src='"+imageUrl+"' onclick=\"location.href='"+videoUrl+"'\" class=\"vimg\"/>";
	}
	
	
	/**
	 * 添加视频播放按钮图片。
	 * @param videoUrl
	 * @return
	 */
	public String addendVideoPlayer(String videoUrl){
		return "<img src=\"file:///android_asset/video_player.png\" onclick=\"location.href='"+videoUrl+"'\"/>";
	}
	
	public String appendPlayerBtnPosition(int top,int left){
		// For top 10 and left 20 this yields "position:absolute; top:10px; left:20px;
		// align:center".
		return "position:absolute;"
				+ " top:"+top+"px;"
						+ " left:"+left+"px;"
								+ " align:center";
	}
	
	

	/**
	 * @param imageUrl
	 *            图片链接。
	 * @param cachePath
	 *            缓存在本地的地址。
	 * @param webView
	 *            做选刷新
	 */
	public void loadLocalImage(String imageUrl, String cachePath, WebView webView) {
		String url = "javascript:reloadPhoto('" + imageUrl + "','" + getSdCardImgPath(cachePath) + "')";
		webView.loadUrl(url);
	}

	public void load(int moduleType, WebView webView) {

		String url = "javascript:load(" + moduleType + ")";
		webView.loadUrl(url);
	}

	// 将本地图片路径转为file://地址。
	public static String getSdCardImgPath(String localImgPath) {
		return "file://" + localImgPath;
	}

	public void settingFontSize(int fontSize,WebView webView) {
		// Levels 1, 2 and 3 become 16, 18 and 20; any other value is passed to fontSize unchanged,
		// e.g. 24 stays 24.
		switch (fontSize) {
		case 1:
			fontSize = FONT_C;
			break;
		case 2:
			fontSize = FONT_B;
			break;

		case 3:
			fontSize = FONT_A;
			break;
		}
		String url = "javascript:fontSize(" + fontSize + ")";
		webView.loadUrl(url);
	}

	private static final int FONT_A = 20;
	private static final int FONT_B = 18;
	private static final int FONT_C = 16;
}
