/*
 * Stand-in for the sliding menu library: holds the content (above) view over the menu (behind)
 * view; while the menu shows, the content moves aside so the menu is seen and usable.
 */
package com.qixiaokeji.slidingmenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View above;
	private View behind;
	private boolean menuShowing;
	private final int behindWidth;

	public SlidingMenu(Context context) {
		super(context);
		behindWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
	}

	void setBehind(View view) {
		behind = view;
		addView(view, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
		showContent();
	}

	void setAbove(View view) {
		above = view;
		addView(view);
		showContent();
	}

	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(VISIBLE);
		if (above != null) {
			above.setTranslationX(behindWidth);
		}
	}

	public void showContent() {
		menuShowing = false;
		if (behind != null) {
			behind.setVisibility(GONE);
		}
		if (above != null) {
			above.setTranslationX(0);
		}
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}
}
