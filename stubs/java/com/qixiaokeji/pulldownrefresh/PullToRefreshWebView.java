/*
 * Stand-in for the pull-to-refresh library's web view: a MyWebView under the refresh header.
 */
package com.qixiaokeji.pulldownrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.qixiaokeji.webkit.MyWebView;

public class PullToRefreshWebView extends PullToRefreshBase<MyWebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyWebView createRefreshableView(Context context) {
		return new MyWebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}
}
