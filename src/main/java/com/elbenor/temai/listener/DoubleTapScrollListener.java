/*
 * Scrolls a WebView back to the top when two clicks land less than 1000 ms apart and the page is
 * scrolled away from the top.
 */
package com.elbenor.temai.listener;

import android.view.View;
import android.webkit.WebView;

public class DoubleTapScrollListener implements View.OnClickListener {

	private int tapCount = 0;
	private int firstTapTime = 0;
	private int secondTapTime = 0;
	
	private WebView webView;
	public DoubleTapScrollListener(WebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void onClick(View v) {
		tapCount++;
		if (tapCount == 1) {
			firstTapTime = (int) System.currentTimeMillis();
		} else if (tapCount == 2) {
			secondTapTime = (int) System.currentTimeMillis();
			if (secondTapTime - firstTapTime < 1000) {
				if (webView != null) {
					int scrollPos = webView.getScrollY() + webView.getHeight();
					int maxHeight = webView.getHeight();
					// scrollPos exceeds the height only when getScrollY() is above 0; for example
					// scrollY 300 and height 800 give 1100, which is greater than 800.
					if (scrollPos > maxHeight) {
						webView.scrollTo(0, 0);
					}
				}
			}
			
			// The counter resets after every second click, fast or slow, so the next click always
			// counts as a first tap again.
			tapCount = 0;
			firstTapTime = 0;
			secondTapTime =0;
		}
	}

}
