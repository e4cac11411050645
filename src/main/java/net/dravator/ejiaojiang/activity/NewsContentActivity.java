/*
 * Loads a news detail by id from a configurable endpoint, renders it as HTML in a WebView and lets
 * the user save it to favourites. onCreate reads the extras and builds the detail and collection
 * actions. Only then does it call loadNews, because the detail listener uses the collection action
 * when the detail arrives. showNews rewrites the body so each image becomes a link and records the
 * image urls in imgList. The WebView client sends every link to openLink, which uses imgList and
 * videoUrl to choose a viewer. Subclasses can swap the layout and hook in through initWidget and
 * onNewsLoaded.
 */
package net.dravator.ejiaojiang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.common.NewsTemplateManager;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.help.PlayerVideoHelper;

/**
 * 新闻正文页(4/8 类新闻、中国网事)。
 * extras：id 新闻id，action 详情接口(News/GetNewsDetail 或 news/GetNewsZgwsDetail)，title 标题栏文字。
 * 详情套进 content_Standard.html 模板在 WebView 里显示，点图片看大图，点视频播放。
 * 标题栏的收藏按钮把新闻存进手机上的收藏("我的收藏")，再点取消。
 */
public class NewsContentActivity extends BaseActivity {

	/** 正文里的 img 标签，取 src **/
	private static final Pattern IMG_PATTERN = Pattern.compile(
			"<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

	protected String newsId;
	protected String title;
	private String action;

	protected WebView webView;
	private BaseAction detailAction;
	protected NewsDetailModel newsDetail;

	/** 页面里可点的图片，按出现顺序，点击时交给 PhotoListActivity **/
	private ArrayList<String> imgList = new ArrayList<String>();
	private String videoUrl;

	/** 收藏按钮，详情加载完、查过是否已收藏后显示 **/
	private ImageButton btnCollection;
	private CollectionNewsAction collectionAction;
	private boolean hasCollection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; id stays a string for both the request and favourites.
		newsId = extras.getString("id");
		title = extras.getString("title");
		action = extras.getString("action");
		// An empty or missing action falls back to the standard detail endpoint.
		if (TextUtils.isEmpty(action)) {
			action = "News/GetNewsDetail";
		}
		showLeftButton(title == null ? "" : title, R.xml.white_back_click);
		initNotDataView();
		initWebView();
		initWidget();
		initCollection();
		// Runs last, since its result listener uses collectionAction and btnCollection, which
		// initCollection creates.
		loadNews();
	}

	protected int getLayoutRes() {
		return R.layout.news_content_activity;
	}

	/**
	 * 子类在这里找自己布局里的控件
	 */
	protected void initWidget() {
	}

	/**
	 * 详情加载完以后子类要做的事
	 */
	protected void onNewsLoaded(NewsDetailModel detail) {
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wvNewsContent);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes a JavaScriptInterface to page scripts under the name jsInterface.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating itself; every link, including
				// image and video links, goes through openLink.
				openLink(url);
				return true;
			}
		});

		detailAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				// Stores the fetched detail, or null on failure, as the action's data for
				// onPostExecute.
				update(HttpRequestHelper.getNewsDetail(newsId, action));
			}
		};
		detailAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				uiNotDataView.gone();
				alertView.showProgress(R.string.notdata_text_loading);
			}

			@Override
			public void onPostExecute() {
				Object object = detailAction.getData();
				if (object != null) {
					alertView.hiden();
					newsDetail = (NewsDetailModel) object;
					showNews(newsDetail);
					onNewsLoaded(newsDetail);
					// The saved state is checked only after a successful load, because the lookup
					// needs the detail's moduleType.
					collectionAction.findById(newsId, newsDetail.getModuleType() + "");
				} else {
					alertView.show(R.drawable.network_error, R.string.screens_b_news_load_fail);
					uiNotDataView.show();
				}
			}
		});
	}

	/**
	 * 收藏按钮：收藏时记下 id、类型、标题、图片、日期和来源，"我的收藏"按类型重新打开
	 */
	private void initCollection() {
		btnCollection = (ImageButton) findViewById(R.id.btnCollection);
		btnCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads newsDetail, which is set only after a successful load; the button is made
				// visible only in the collection listener, which runs after that.
				String moduleType = newsDetail.getModuleType() + "";
				if (hasCollection) {
					collectionAction.delById(newsId, moduleType);
				} else {
					CollectionNewsModel model = new CollectionNewsModel();
					model.setNewsId(newsId);
					model.setModuleType(moduleType);
					model.setTitle(newsDetail.getTitle());
					model.setImageUrlOne(newsDetail.getImgUrl());
					model.setDate(newsDetail.getPublishDate());
					model.setNewsType(newsDetail.getSource());
					collectionAction.addCollection(model);
				}
			}
		});
		collectionAction = new CollectionNewsAction(this);
		collectionAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = collectionAction.getData();
				if (object == null) {
					return;
				}
				// Every collection operation is expected to yield a Boolean here; a null result
				// returns early and leaves the button as it was.
				boolean result = (Boolean) object;
				// getDoType：1 查询，2 取消收藏，3 收藏
				switch (collectionAction.getDoType()) {
				case 3:
					if (result) {
						hasCollection = true;
						alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
					} else {
						// A failed save leaves hasCollection unchanged.
						alertView.show(R.drawable.network_error, R.string.status_collection_error);
					}
					break;
				case 2:
					// A failed cancel shows no alert and keeps the button in its saved state.
					if (result) {
						hasCollection = false;
						alertView.show(R.drawable.cancel_collection, R.string.status_cancel_collection_suceess);
					}
					break;
				default:
					// A lookup, or any other doType, takes the result directly as the saved state.
					hasCollection = result;
					break;
				}
				// Icon and visibility are updated after every non-null result, so the first lookup
				// is what reveals the button.
				btnCollection.setImageResource(hasCollection ? R.drawable.collection_success
						: R.drawable.cancel_collection);
				btnCollection.setVisibility(View.VISIBLE);
			}
		});
	}

	public void loadNews() {
		if (UIApplication.application.isHasNetWork()) {
			detailAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			uiNotDataView.show();
		}
	}

	/**
	 * 视频(封面加播放按钮)、正文(图片换成可点的链接)套进模板，moduleType 决定标题、来源是否显示
	 */
	private void showNews(NewsDetailModel detail) {
		NewsTemplateManager templateManager = NewsTemplateManager.getInstance(this);
		imgList.clear();
		videoUrl = detail.getVideoUrl();
		String imgUrl = detail.getImgUrl();
		String content = detail.getContent() == null ? "" : detail.getContent();

		StringBuilder body = new StringBuilder();
		// A video takes precedence over the lead image: its cover and player are added, and the
		// lead image is not put in imgList.
		if (!TextUtils.isEmpty(videoUrl)) {
			body.append(templateManager.appendVideoUrl(videoUrl, imgUrl == null ? "" : imgUrl));
			body.append(templateManager.addendVideoPlayer(videoUrl));
		} else if (!TextUtils.isEmpty(imgUrl) && !content.contains(imgUrl)) {
			// 正文里没有的题图放在最前面
			imgList.add(imgUrl);
			body.append(templateManager.appendImageLink(imgUrl));
		}
		// Each img tag is replaced by a link from appendImageLink, and its src is added to imgList
		// in page order. For example, content with two images yields [a, b], or [lead, a, b] when
		// a lead image was prepended.
		Matcher matcher = IMG_PATTERN.matcher(content);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			String src = matcher.group(1);
			imgList.add(src);
			// quoteReplacement keeps any '$' or '\' in the generated HTML from being read as group
			// references.
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(templateManager.appendImageLink(src)));
		}
		// appendTail copies the text after the last match; with no images, the buffer ends up
		// equal to content.
		matcher.appendTail(buffer);
		body.append(buffer);

		String html = templateManager.replaceLabel(this, body.toString(), nullToEmpty(detail.getTitle()),
				nullToEmpty(detail.getPublishDate()), nullToEmpty(detail.getSource()), detail.getModuleType());
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

	/**
	 * 页面里的链接：视频播放，图片看大图，其它网页用 WapDetailActivity 打开
	 */
	private void openLink(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The video url is checked before images, so it is played even if the same url is also in
		// imgList.
		if (url.equals(videoUrl)) {
			PlayerVideoHelper.playVideo(url, this, alertView);
		} else if (imgList.contains(url)) {
			// A copy of imgList is passed with the tapped image's index, so the second image opens
			// at index 1.
			PhotoListActivity.launcher(this, "", new ArrayList<String>(imgList), imgList.indexOf(url));
		} else if (url.startsWith("http")) {
			WapDetailActivity.wapLauncher(this, title, url);
		}
	}

	private static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
}
