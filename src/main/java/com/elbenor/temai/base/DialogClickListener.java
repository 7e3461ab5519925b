/*
 * Handles the yes button of the WeChat install prompt by posting an OpenMarketTask, built around
 * this listener, to a Handler on the thread that delivers the click.
 */
package com.elbenor.temai.base;

import android.content.DialogInterface;
import android.os.Handler;

class DialogClickListener implements DialogInterface.OnClickListener {
	final BaseFragment fragment;

	DialogClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Handler().post(new OpenMarketTask(this));
	}
}
