/*
 * Clears the search hint while the field has focus and restores the keyword prompt when focus
 * leaves; because of the cast it must only be attached to EditText views.
 */
package com.elbenor.temai.fragment;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {
	final LeftMenuFragment fragment;

	HintFocusListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			((EditText) v).setHint("");
		} else {
			((EditText) v).setHint("请输入关键字");
		}

	}

}
