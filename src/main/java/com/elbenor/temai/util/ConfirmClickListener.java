package com.elbenor.temai.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final AppUpdater owner;
	ConfirmClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		owner.checkingDialog.dismiss();
		// Proceeds only when the stored flag is 1; for any other value the dialog just closes.
		if (UserStore.getFlag(owner.context) == 1) {
			owner.startTask(1);
		}
	}
}
