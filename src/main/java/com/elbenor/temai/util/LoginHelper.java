/*
 * Handles third-party platform login through ShareSDK and keeps WeChat user fields in preferences.
 * login stores its arguments in static fields. It then either reports success at once with message
 * -1, when the platform already holds a valid account with a user id, or starts an authorization
 * whose result goes to the shared ShareAuthListener. getLoginScript reads the stored fields back
 * and builds a javascript: URL that calls a page callback.
 */
package com.elbenor.temai.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class LoginHelper {
	public static Platform platform;
	public static Handler handler;
	public static Context context;
	
	static PlatformActionListener listener = new ShareAuthListener();
	  
	/**
	 * The arguments are stored in static fields for ShareAuthListener, so a later login call
	 * replaces the context and handler of an earlier one.
	 */
	public static void login(Context context, Platform platform, Handler handler) {
		LoginHelper.context = context;
		LoginHelper.handler = handler;
		LoginHelper.platform = platform;
		
		if (LoginHelper.platform.isValid() && !TextUtils.isEmpty(LoginHelper.platform.getDb().getUserId())) {
			LoginHelper.handler.sendEmptyMessage(-1);
		} else {
			LoginHelper.platform.setPlatformActionListener(listener);
			LoginHelper.platform.SSOSetting(true);
			// showUser(null) requests the signed-in user's own profile, and the outcome arrives on
			// the listener set above.
			LoginHelper.platform.showUser(null);
		}
	  }
  
  	public static void logout() {
  		// Does nothing if login has never set a platform.
  		if (platform != null) {
  			platform.removeAccount();
  		}
  	}
	
	public static void saveWeChatUser(Context context, String openId, String nickname, String headIcon, String unionId) {
		PreferenceUtil.save(context, "openid", openId);
		PreferenceUtil.save(context, "nickname", nickname);
		PreferenceUtil.save(context, "headimgurl", headIcon);
		PreferenceUtil.save(context, "unionid", unionId);
	}
	
	public static void clearWeChatUser(Context context) {
		// Clearing writes empty strings rather than removing keys, so later reads return empty
		// values.
		PreferenceUtil.save(context, "openid", "");
		PreferenceUtil.save(context, "nickname", "");
		PreferenceUtil.save(context, "headimgurl", "");
		PreferenceUtil.save(context, "unionid", "");
	}
	
	/**
	 * Type 1 builds the WeChat callback with four arguments and type 2 builds the QQ callback
	 * without the union id; any other type returns null.
	 */
	public static String getLoginScript(Context context, int type) {
		String  openid = PreferenceUtil.get(context, "openid", "");
		String nickname = PreferenceUtil.get(context, "nickname", "");
		String headimgurl = PreferenceUtil.get(context, "headimgurl", "");
		String unionid = PreferenceUtil.get(context, "unionid", "");
		
		String js = null;
		if (type == 1) {
			// Escaping keeps values inside their quotes; a nickname O'Neil becomes O\'Neil, so the
			// quote does not end the literal.
			js = "javascript:android_wx_login_callback('" + escapeJs(headimgurl) + "','" + escapeJs(nickname) + "','" + escapeJs(openid) + "','" + escapeJs(unionid) + "')";
		} else if (type == 2) {
			js = "javascript:android_qq_login_callback('" + escapeJs(headimgurl) + "','" + escapeJs(nickname) + "','" + escapeJs(openid) + "')";
		}
		return js;
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal.
	private static String escapeJs(String value) {
		// A null value stays null, and string concatenation then writes it as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
