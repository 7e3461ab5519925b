/*
 * Routes action-bar clicks on type-0 pages: the left button calls the fragment's optional back
 * listener, and the right button opens the share dialog.
 */
package com.elbenor.temai.fragment;

import android.view.View;

import com.elbenor.temai.R;

class ActionBarClickListener implements View.OnClickListener{
	final MyWebViewFragment fragment;

	ActionBarClickListener(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_btn:
			// Does nothing until a BackListener is registered through setBackListener.
			if (fragment.backListener != null) {
				fragment.backListener.onLeftClick();
			}
			break;
		case R.id.actionbar_right_btn:
			// 打开分享选择框
			fragment.openShareDialog();
			break;
		}
	}
}
