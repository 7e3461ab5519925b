/*
 * Receives Home key callbacks and logs each one; only a short press marks the owning activity.
 */
package com.elbenor.temai;

import com.elbenor.temai.util.HomeKeyWatcher.HomeKeyListener;
import com.elbenor.temai.util.Logger;

/**
 * Home键监听回调
 *
 */
class MainHomeKeyHandler implements HomeKeyListener{

	final MainActivity activity;

	MainHomeKeyHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHomePressed() {
		Logger.debug("------onHomePressed");
		// The activity can read this flag later; a long press leaves it unchanged.
		activity.homePressed=true;
	}

	@Override
	public void onHomeLongPressed() {
		Logger.debug("-----onHomeLongPressed");
	}
}
