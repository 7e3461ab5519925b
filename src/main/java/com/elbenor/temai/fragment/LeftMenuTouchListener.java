/*
 * Hides the soft keyboard whenever the attached view is touched.
 */
package com.elbenor.temai.fragment;

import android.view.MotionEvent;
import android.view.View;

class LeftMenuTouchListener implements View.OnTouchListener {
	final LeftMenuFragment fragment;

	LeftMenuTouchListener(LeftMenuFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideKeyboard(v);
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}

}
