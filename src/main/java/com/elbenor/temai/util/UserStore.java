/*
 * Static helpers for user state: a numeric flag kept in the app's shared preferences, and the
 * login cookies kept in the WebView cookie store.
 */
package com.elbenor.temai.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 用户状态：flag存在应用的偏好设置里，登录状态在WebView的cookie里
 */
public class UserStore {

	public static int getFlag(Context context) {
		// The flag is stored as a string. A missing flag parses as 0, while a stored value that is
		// not numeric makes parseInt throw NumberFormatException.
		return Integer.parseInt(PreferenceUtil.get(context, "flag", "0"));
	}

	public static void clearLoginInfo(Context context) {
		// Removes every cookie in the app's WebView store for every site, not only the login ones.
		CookieManager.getInstance().removeAllCookie();
	}

	public static void clearUserInfo(Context context) {
		context.getSharedPreferences(PreferenceUtil.preferencesName, Context.MODE_PRIVATE).edit().remove("flag").commit();
	}

	public static void syncCookies(Context context, String url) {
		// createInstance comes before sync; the cookie now held for url is then logged through
		// Logger.debug.
		CookieSyncManager.createInstance(context).sync();
		Logger.debug("---cookie: " + CookieManager.getInstance().getCookie(url));
	}
}
