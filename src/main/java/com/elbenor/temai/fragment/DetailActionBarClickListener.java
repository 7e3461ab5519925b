/*
 * Handles taps on the detail page's action bar. The left button finishes the activity hosting the
 * fragment, the right button opens the fragment's share dialog, and any other id is ignored.
 */
package com.elbenor.temai.fragment;

import android.view.View;

import com.elbenor.temai.R;

class DetailActionBarClickListener implements View.OnClickListener {

	final MyWebViewFragment fragment;

	DetailActionBarClickListener(MyWebViewFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		// 点击左侧的btn,关闭本页面
		case R.id.actionbar_left_btn:
			fragment.activity.finish();
			break;

		case R.id.actionbar_right_btn:
			fragment.openShareDialog();
			break;



		default:
			break;
		}
	}
}
