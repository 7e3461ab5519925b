/*
 * Application subclass that stores itself in a static field when the process starts and turns
 * Logger output off by clearing its flag.
 */
package com.elbenor.temai.base;

import android.app.Application;

import com.elbenor.temai.util.Logger;

public class AppContext extends Application {

	private static AppContext instance;

	public static AppContext getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}
	
	public static boolean debugEnabled = false;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Logger.enabled = false;
	}
}
