package com.elbenor.temai;

import com.elbenor.temai.fragment.MyWebViewFragment.BackListener;

class MainWebViewCallback implements BackListener {
	
	final MainActivity activity;
	
	MainWebViewCallback(MainActivity activity){
		this.activity = activity;
	}

	/**
	 * The fragment's left button goes through the same back handling as the activity.
	 */
	@Override
	public void onLeftClick() {
		activity.handleBack();
	}
	
}
