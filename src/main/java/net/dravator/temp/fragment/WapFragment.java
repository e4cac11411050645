/*
 * Shows a web page in an embedded browser, with back, forward and refresh buttons and a loading
 * overlay. The link comes in through the constructor and the arguments. onCreateView finds the
 * views and sets up the browser clients, and onActivityCreated starts the load. loadingWeb and
 * webViewLoadError switch the overlay between a spinner and a tap-to-retry text, and the progress
 * listener hides the overlay once the page has loaded. The JavaScript bridge named "jsInterface"
 * is present only while the page's host matches the link's host.
 */
package net.dravator.temp.fragment;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

/**
 * 
 *    通用的WebView 
 */
public class WapFragment extends BaseFragment implements View.OnClickListener{

	private UIAlertView alertView;
	private BaseLocalWebView localWebView;
	private ImageButton ibtnBack,ibtnGo,ibtnRefresh;
	private String link;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	public WapFragment (){
	}
	public WapFragment (String link){
		this.link = link;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("link", link);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			link = getArguments().getString("link");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		initWidget(view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadUrl();
	}
	public void initWidget(View view){
		alertView = (UIAlertView)view.findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView)view.findViewById(R.id.localWebView);
		// Stays hidden until loadingWeb shows it.
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton)view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton)view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnRefresh = (ImageButton)view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);
		frameLoadLayout = (FrameLayout)view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView)view.findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout)view.findViewById(R.id.llLoadingLayout);
		initHtml5LocalCache();
		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {
			@Override
			public void cancelProgress() {
					frameLoadLayout.setVisibility(View.GONE);
					localWebView.setVisibility(View.VISIBLE);
			}
			@Override
			public void loadError() {
				webViewLoadError();
			}
		});
		// The bridge is added for the first page, which is the link itself.
		localWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "jsInterface");
		localWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages on the link's host get the bridge again; pages on any other host have it
				// removed before they load.
				if (isLinkHost(url)) {
					view.addJavascriptInterface(new JavaScriptInterface(getActivity()), "jsInterface");
				} else {
					view.removeJavascriptInterface("jsInterface");
				}
				view.loadUrl(url);
				// Returning true after loading the address here keeps every followed link inside
				// this browser.
				return true;
			}
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// A certificate error stops that load and is only logged.
				handler.cancel() ;
				Log.v("DEG", error.toString());
			}
		});
	}
	private boolean isLinkHost(String url) {
		if (link == null || url == null) {
			return false;
		}
		// Hosts are compared ignoring case. A link with no host never matches, so the bridge is
		// removed on every navigation.
		String linkHost = Uri.parse(link).getHost();
		String urlHost = Uri.parse(url).getHost();
		return linkHost != null && linkHost.equalsIgnoreCase(urlHost);
	}
	private void initHtml5LocalCache() {
		WebSettings webSettings = localWebView.getSettings();
		//enable database
		webSettings.setDatabaseEnabled(true);
		// One private app directory holds both the web database and the geolocation database.
		String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();  
		webSettings.setDatabasePath(dir);  
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		localWebView.setWebChromeClient(new  WebChromeClient(){
			@Override
			public void onExceededDatabaseQuota(String url_val,
					String databaseIdentifier, long quota_val,
					long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
					// Grants double the estimated size, so a 3 MB estimate gets a 6 MB quota.
					quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
			}
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants location to the asking origin without retaining the choice, so the same
				// origin is asked again next time.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
	}
	public void loadUrl(){
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			// Posting queues the load on the view's message queue, so it runs after the overlay
			// change above.
			localWebView.post(new Runnable() {
				@Override
				public void run() {
					localWebView.loadUrl(link);
				}
			});
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			// Without a network the retry text appears at once, and tapping the overlay runs
			// loadUrl again.
			webViewLoadError();
		}
	}
	public void webViewLoadError(){
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// A new listener is set on each error and replaces the previous one.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}
	// loading
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// The browser is shown together with the spinner; cancelProgress later hides the overlay.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
}
