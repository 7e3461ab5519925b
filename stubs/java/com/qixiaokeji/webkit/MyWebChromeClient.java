/*
 * Stand-in for the web kit library's chrome client: hands the page's progress on.
 */
package com.qixiaokeji.webkit;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards onProgressChanged to the listener if one is set; the context is unused.
 */
public class MyWebChromeClient extends WebChromeClient {
	private ProgressListener progressListener;

	public MyWebChromeClient(Context context) {
	}

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (progressListener != null) {
			progressListener.onProgressChanged(view, newProgress);
		}
	}

	public interface ProgressListener {
		void onProgressChanged(WebView webView, int newProgress);
	}
}
