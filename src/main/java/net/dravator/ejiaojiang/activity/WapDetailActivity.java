/*
 * Shows one web page in a WebView under a title bar, with a back, forward and refresh bar and a
 * loading overlay. Callers start it through wapLauncher, which packs a title and a url. onCreate
 * then runs initWidget, which wires the views, turns on HTML5 storage and geolocation, installs
 * the WebView clients, reads both extras and calls loadUrl. loadUrl and webViewLoadError switch
 * the overlay between a spinner and a tap-to-retry state. Link clicks are loaded inside this same
 * WebView, and the "jsInterface" bridge stays only on pages from the host of the starting url.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

public class WapDetailActivity extends BaseActivity implements View.OnClickListener {
	
	//刷新按钮
	private Button btnRight;
	
	//返回按钮
	private ImageButton btnBack;

	//网络异常alert
	private UIAlertView alertView;

	//布局
	private BaseLocalWebView localWebView;

	private String title = "";
	/**
	 * Read from the extras in initWidget before loadUrl runs. shouldOverrideUrlLoading reads it
	 * again on every navigation to compare hosts.
	 */
	private String link = "";
	
	//底部按钮
	private RelativeLayout rayBottom;
	
	private ImageButton ibtnBack;
	private ImageButton ibtnGo;
	private ImageButton ibtnRefresh;
	
	//frameLoadLayout加载图
	private FrameLayout frameLoadLayout;
	//llLoadingLayout加载图+文字
	private LinearLayout llLoadingLayout;
	private TextView tvClickLoad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wap_detail_activity);
		initWidget();
	}

	/**
	 * The "title" and "url" keys must match the ones initWidget reads. A missing url leaves link
	 * null, and initWidget then fails at link.contains.
	 */
	public static void wapLauncher(Context context, String title, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		launcher(context, WapDetailActivity.class, bundle);
	}
	
	/**
	 * 分配组件id
	 */
	public void initWidget() {
	
		alertView = (UIAlertView)findViewById(R.id.alertView);
		
		localWebView = (BaseLocalWebView)findViewById(R.id.localWebView);
		localWebView.setVisibility(View.GONE);
		
		btnBack = (ImageButton)findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.detail_back_click);
		btnBack.setOnClickListener(this);
		
		btnRight = (Button)findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);

		ibtnBack = (ImageButton)findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		
		ibtnGo = (ImageButton)findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		
		ibtnRefresh = (ImageButton)findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);
		
		frameLoadLayout = (FrameLayout)findViewById(R.id.frameLoadLayout);

		rayBottom = (RelativeLayout)findViewById(R.id.rlBottomLayout);
		
		tvClickLoad = (TextView)findViewById(R.id.tvClickLoad);
		
		llLoadingLayout = (LinearLayout)findViewById(R.id.llLoadingLayout);
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);

		//开启本地缓存
		initHtml5LocalCache();
		
		// cancelProgress swaps the overlay for the WebView, and loadError reuses the same retry
		// state as a missing network.
		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter(){

			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				//webview显示
				localWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void loadError() {
				webViewLoadError();
			}
			
		});
		
		localWebView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// An empty url is dropped, yet true is still returned, so the WebView does not
				// navigate.
				if(!TextUtils.isEmpty(url)){
					// Any url whose text ends in "apk" goes to DownLoadApk and is not loaded as a
					// page.
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url, WapDetailActivity.this);
					} else {
						// Only pages on the host of link keep the "jsInterface" bridge.
						String linkHost = Uri.parse(link).getHost();
						// Hosts are compared without regard to case, so a page on the start host
						// in other letter case keeps the bridge. If link has no host, every page
						// loses it.
						if (linkHost != null && linkHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
							view.addJavascriptInterface(new JavaScriptInterface(WapDetailActivity.this), "jsInterface");
						} else {
							view.removeJavascriptInterface("jsInterface");
						}
						view.loadUrl(url);
					}
				}
				// Returning true keeps the WebView from loading the url on its own, because this
				// method has already handled it.
				return true;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView refuse any page with a certificate error. The error
				// is only logged.
				handler.cancel();
				Log.v("DEG", error.toString());
			}
		});
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used without a null check, so the activity must be started with a bundle,
		// as wapLauncher does.
		title = bundle.getString("title");
		link = bundle.getString("url");
		
		tvTitle.setText(title);
		
		// The bottom bar is hidden for the about page and for the weather title.
		if (link.contains("about.aspx") || "天气".equals(title)) {
			rayBottom.setVisibility(View.GONE);
		}
		
		loadUrl();
	
	}
	
	/**
	 * Html5的离线缓存
	 */
	private void initHtml5LocalCache() {
		WebSettings webSettings = localWebView.getSettings();
		webSettings.setDatabaseEnabled(true);  
		// One private app directory holds both the Web SQL databases and the geolocation database.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();  
		webSettings.setDatabasePath(dir);  
		//设置可以使用localStorage
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		
		WebChromeClient client = new WebChromeClient() {
			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Each overflow doubles the page's estimate, so an estimate of 5 MB is granted 10
				// MB.
				quotaUpdater.updateQuota(estimatedSize * 2);
			}
			
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Any origin that asks is granted location at once, and the grant is not
				// remembered across prompts.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		};	
		localWebView.setWebChromeClient(client);
	}
	 
	/**
	 * 加载页面
	 */
	public void loadUrl() {
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();	
			// The load is posted to the view's queue, so it runs after the loading overlay set
			// just above is applied.
			localWebView.post(new Runnable() {
				@Override
				public void run() {
					localWebView.loadUrl(link);
				}
			});
		} else {
			// Without a network, no load is tried: the alert is shown and the overlay waits for a
			// tap to retry.
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}
	
	/**
	 * 页面加载错误时
	 */
	public void webViewLoadError() {
		//帧布局显示
		frameLoadLayout.setVisibility(View.VISIBLE);
		//webview隐藏
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// A tap on the overlay calls loadUrl again. Each error replaces the listener instead of
		// adding another.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {		
			 @Override
			public void onClick(View v) {
				loadUrl();
				 
			}
		});
	}
	
	/**
	 * 页面加载中
	 */
	public void loadingWeb() {
		//帧布局显示
		frameLoadLayout.setVisibility(View.VISIBLE);
		//webview显示
		localWebView.setVisibility(View.VISIBLE);
		// The spinner and the retry text are shown one at a time: loading shows the spinner, and
		// an error shows the retry text.
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen, and the three bar buttons hand off to
		// BaseLocalWebView.
		switch (v.getId()) {
		
		case R.id.btnBack:
			finishactivity(WapDetailActivity.this);
			break;
			
		case R.id.ibtnBack:	
			localWebView.beforePage();
			break;
			
		case R.id.ibtnGo:	
			localWebView.nextPage();
			break;
			
		case R.id.ibtnRefresh:			
			localWebView.refresh();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 停用返回按钮和刷新按钮
	 */
	public void disableView() {
		// Only the title-bar buttons are toggled. btnRight is already hidden by initWidget.
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}
	
	/**
	 * 启用返回按钮和刷新按钮
	 */
	public void enableView() {
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}
}
