/*
 * Handles the buttons of a login dialog. It first dismisses the dialog if it is showing. It then
 * either calls the page's JavaScript wx_login through the web view, or loads a QQ login URL whose
 * callback carries the fragment's current page URL.
 */
package com.elbenor.temai.fragment;

import android.view.View;

import com.elbenor.temai.R;
import com.elbenor.temai.dialog.LoginDialog;

class LoginOptionsClickListener implements View.OnClickListener {
	final MyWebViewFragment fragment;
	private final LoginDialog dialog;

	LoginOptionsClickListener(MyWebViewFragment fragment, final LoginDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the switch, so a tap on an id not matched below still
		// closes it.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (v.getId()) {
			// 微信登陆
			case R.id.button1:
				fragment.webView.loadUrl("javascript:window.android.wx_login()");
				break;

			// QQ登陆
			case R.id.button2:
			{
				final String callback = "http://shop.example/index.php/system/android_webQQLogin?_callback=" + fragment.currentUrl;
				fragment.webView.loadUrl("http://shop.example/index.php/webQQLogin?callback=" + callback);
				break;
			}
		}
	}
}
