/*
 * Stand-in for the web kit library's client: hands page start/finish, request and error calls on
 * to whichever listeners are set; links open in the same view.
 */
package com.qixiaokeji.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Each callback goes to its listener when one is set. With no intercept listener,
 * shouldInterceptRequest returns null, so the view loads the request itself, and every link loads
 * in the same view, with true returned.
 */
public class MyWebViewClient extends WebViewClient {
	private PageLoadListener pageLoadListener;
	private RequestInterceptListener requestInterceptListener;
	private LoadErrorListener loadErrorListener;

	public MyWebViewClient(Context context) {
	}

	public void setPageLoadListener(PageLoadListener listener) {
		pageLoadListener = listener;
	}

	public void setRequestInterceptListener(RequestInterceptListener listener) {
		requestInterceptListener = listener;
	}

	public void setLoadErrorListener(LoadErrorListener listener) {
		loadErrorListener = listener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (pageLoadListener != null) {
			pageLoadListener.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (pageLoadListener != null) {
			pageLoadListener.onPageFinished(view, url);
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return requestInterceptListener == null ? null : requestInterceptListener.shouldInterceptRequest(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (loadErrorListener != null) {
			loadErrorListener.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public interface PageLoadListener {
		void onPageStarted(WebView webView, String url, Bitmap favicon);

		void onPageFinished(WebView webView, String url);
	}

	public interface RequestInterceptListener {
		WebResourceResponse shouldInterceptRequest(WebView webView, String url);
	}

	public interface LoadErrorListener {
		void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
	}
}
