/*
 * Wraps the chrome and web clients a caller installs. Besides delegating to them, the view tells a
 * WebViewLoadProgressLisenter when a page reaches 100 percent and when the main frame fails. The
 * constructor installs a default chrome client through the overridden setter, so progress
 * reporting works even if the caller never sets one.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebStorage;
import android.webkit.WebViewClient;

/**
 * 打开页面用的 WebView：开启 JavaScript，页面加载完(进度100)时通知 cancelProgress，
 * 主页面加载出错时通知 loadError；另有后退、前进、刷新。
 */
public class BaseLocalWebView extends WebView {
	private WebViewLoadProgressLisenter progressLisenter;

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient());
	}

	/**
	 * 调用者的 WebChromeClient 包一层，页面加载完(进度100)时还能通知 cancelProgress
	 */
	@Override
	public void setWebChromeClient(final WebChromeClient client) {
		// Only onProgressChanged and the database-quota and geolocation callbacks reach the
		// caller's client; every other WebChromeClient callback keeps the base behaviour.
		super.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				client.onProgressChanged(view, newProgress);
				// The caller's client sees the progress value first, and the listener is told only
				// when the value is exactly 100.
				if (newProgress == 100 && progressLisenter != null) {
					progressLisenter.cancelProgress();
				}
			}

			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
					long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
				client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize,
						totalQuota, quotaUpdater);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				client.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
	}

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter progressLisenter) {
		this.progressLisenter = progressLisenter;
	}

	/**
	 * 调用者的 WebViewClient 包一层，加载出错时还能通知 loadError
	 */
	@Override
	public void setWebViewClient(final WebViewClient client) {
		// Only the URL-override, SSL-error and error callbacks reach the caller's client, so
		// page-started or page-finished methods on it are not called.
		super.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return client.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				client.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
				client.onReceivedError(view, request, error);
				// Errors for subresources such as images reach the client but do not trigger
				// loadError.
				if (request.isForMainFrame() && progressLisenter != null) {
					progressLisenter.loadError();
				}
			}
		});
	}

	/** 后退 */
	public void beforePage() {
		if (canGoBack()) {
			goBack();
		}
	}

	/** 前进 */
	public void nextPage() {
		if (canGoForward()) {
			goForward();
		}
	}

	/** 刷新 */
	public void refresh() {
		reload();
	}

	public interface WebViewLoadProgressLisenter {
		/** 加载完成 */
		void cancelProgress();

		/** 加载出错 */
		void loadError();
	}
}
