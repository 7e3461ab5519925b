/*
 * Static logging switch: info and debug write to Android's log under one fixed tag only while
 * enabled is true.
 */
package com.elbenor.temai.util;

import android.util.Log;

public class Logger {
	public static boolean enabled = true;
	public static void info(String msg) {
		if (enabled) {
			Log.i("qx_tejiahui", msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d("qx_tejiahui", msg);
		}
	}
}
