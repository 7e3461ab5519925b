package com.elbenor.temai;

class MainTaskRunnable implements Runnable{

	final MainActivity activity;
	
	MainTaskRunnable(MainActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Wraps the activity's back handling so it can be posted as a Runnable.
	 */
	@Override
	public void run() {
		activity.handleBack();
	}
	
}
