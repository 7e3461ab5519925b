/*
 * Handles the keyboard's Done action in the left menu's search field by hiding the soft keyboard
 * and running the fragment's search.
 */
package com.elbenor.temai.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener{
	final LeftMenuFragment fragment;

	SearchActionListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean handled = false;
		
		// Other action ids return false, so the framework applies its default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			
			// The input method is asked to hide only while active, using the application window
			// token of the edited view.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			
			fragment.performSearch();
			// Returning true consumes the action, so no default Done behaviour follows.
			handled = true;
		}
		return handled;
	}
}
