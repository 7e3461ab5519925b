/*
 * Switches the main page to the tapped bottom tab: the tag set in setupTabs indexes the parallel
 * title and URL arrays, and any load in progress is stopped first.
 */
package com.elbenor.temai.fragment;

import android.view.View;

class TabClickListener implements View.OnClickListener{
	final MyWebViewFragment fragment;

	TabClickListener(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		fragment.titleView.setText(fragment.tabTitles[tag]);
		// Updating currentUrl lets reloadPage retry this tab after a failed load.
		fragment.currentUrl = fragment.tabUrls[tag];
		fragment.webView.stopLoading();
		fragment.webView.loadUrl(fragment.currentUrl);
	}
}
