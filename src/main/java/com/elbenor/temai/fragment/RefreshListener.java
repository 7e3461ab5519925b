/*
 * Turns a pull-down gesture into fragment.reloadPage(); the fragment's onPageFinished ends the
 * refresh animation, and a pull-up does nothing.
 */
package com.elbenor.temai.fragment;

import com.qixiaokeji.pulldownrefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyWebViewFragment fragment;

	RefreshListener(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.reloadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
