/*
 * Used as a Runnable by the splash Handler; run opens the default main activity.
 */
package com.elbenor.temai;

class SplashDelayThread extends Thread{
	
	final SplashActivity activity;

	SplashDelayThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.startMainActivity(null);
	}
	
}
