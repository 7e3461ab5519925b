/*
 * Stand-in for the web kit library's web view: JavaScript (the page calls window.android) and
 * DOM storage on.
 */
package com.qixiaokeji.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class MyWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public MyWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}
}
