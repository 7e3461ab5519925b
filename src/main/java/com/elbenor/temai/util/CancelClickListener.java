/*
 * Cancel button handler for the updater's download dialog; it closes the dialog and sets the
 * owner's cancelled flag.
 */
package com.elbenor.temai.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AppUpdater owner;
	CancelClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		owner.downloadDialog.dismiss();
		owner.cancelled = true;
	}
}
