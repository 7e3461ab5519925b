/*
 * Stand-in for the sliding menu library's activity helper: wraps the activity's content and the
 * behind view in a SlidingMenu and hands Back to the open menu.
 */
package com.qixiaokeji.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

public class SlidingActivityHelper {
	private static final String MENU_OPEN = "SlidingActivityHelper.open";
	private final SlidingMenu slidingMenu;
	private View above;
	private LayoutParams aboveParams;
	private boolean openOnStart;

	public SlidingActivityHelper(Activity activity) {
		slidingMenu = new SlidingMenu(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		openOnStart = savedInstanceState != null && savedInstanceState.getBoolean(MENU_OPEN);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) above.getParent();
		parent.removeView(above);
		slidingMenu.setAbove(above);
		parent.addView(slidingMenu, aboveParams);
		if (openOnStart) {
			slidingMenu.showMenu();
		}
	}

	public View findViewById(int id) {
		return slidingMenu.findViewById(id);
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(MENU_OPEN, slidingMenu.isMenuShowing());
	}

	public void registerAboveContentView(View view, LayoutParams params) {
		above = view;
		aboveParams = params;
	}

	/** The menu takes the width it leaves beside the moved content, whatever the params. */
	public void setBehindContentView(View view, LayoutParams params) {
		slidingMenu.setBehind(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
