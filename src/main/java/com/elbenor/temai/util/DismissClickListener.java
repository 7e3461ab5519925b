package com.elbenor.temai.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AppUpdater owner;
	DismissClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		// Closes only the result dialog and starts no other action.
		owner.resultDialog.dismiss();
	}
}
