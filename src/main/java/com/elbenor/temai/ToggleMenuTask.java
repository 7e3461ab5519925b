package com.elbenor.temai;

/**
 * Lets the menu toggle be posted to a Handler, so it runs after the current callback returns.
 */
class ToggleMenuTask implements Runnable{

	final MainActivity activity;
	
	ToggleMenuTask(MainActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Wraps the activity's menu toggle so it can be posted as a Runnable.
	 */
	@Override
	public void run() {
		activity.toggleMenu();
	}
	
}
