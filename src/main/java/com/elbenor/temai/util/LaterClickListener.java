/*
 * Later button handler for the update offer: it closes the dialog and calls startTask(1) when the
 * stored UserStore flag equals 1.
 */
package com.elbenor.temai.util;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
	final AppUpdater owner;
	LaterClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		owner.updateDialog.dismiss();
		if (UserStore.getFlag(owner.context) == 1) {
			owner.startTask(1);
		}
	}
}
