package com.elbenor.temai;

import com.elbenor.temai.fragment.MyWebViewFragment.BackListener;

class MainWebViewCallback implements BackListener {
	
	final MainActivity activity;
	
	MainWebViewCallback(MainActivity activity){
		this.activity = activity;
	}

	/**
	 * The fragment's left button opens or closes the menu.
	 */
	@Override
	public void onLeftClick() {
		activity.toggleMenu();
	}
	
}
