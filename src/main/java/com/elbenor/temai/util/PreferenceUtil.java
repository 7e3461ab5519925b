/*
 * Stores and reads string values in one private SharedPreferences file named by preferencesName.
 * save commits synchronously and returns whether the write succeeded. get returns def when the key
 * is absent.
 */
package com.elbenor.temai.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	public static String preferencesName = "qixiao_preferences";

	public static boolean save(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String get(Context context, String key, String def) {
		return context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE).getString(key, def);
	}

}
