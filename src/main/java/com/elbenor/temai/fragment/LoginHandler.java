/*
 * Shows the result of a third-party login started from the page's JavaScript bridge. Codes 0 to 2
 * expect a "res" string in the message data, and code 0 also runs a login script in the fragment's
 * WebView.
 */
package com.elbenor.temai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elbenor.temai.util.Logger;
import com.elbenor.temai.util.LoginHelper;
import com.elbenor.temai.util.ToastHelper;

class LoginHandler extends Handler {
	final MyWebViewFragment fragment;

	LoginHandler(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.getData();
		switch (msg.what) {
		case 0:
			ToastHelper.show(fragment.activity, data.getString("res"));
			// arg1 is passed to LoginHelper to build the script, and loadUrl runs it in the
			// current page.
			String loginScript = LoginHelper.getLoginScript(fragment.activity, msg.arg1);
			Logger.debug("---js登陆 : " + loginScript);
			fragment.webView.loadUrl(loginScript);
			break;
		case 1:
			ToastHelper.show(fragment.activity, data.getString("res"));
			break;
		case 2:
			ToastHelper.show(fragment.activity, data.getString("res"));
			Logger.debug("---登陆错误 : " + data.getString("res"));
			break;
		default:
			// Any other code shows the fixed already-logged-in toast without reading the data.
			ToastHelper.show(fragment.activity, "已经登陆了");
			break;
		}
		super.handleMessage(msg);
	}
}
