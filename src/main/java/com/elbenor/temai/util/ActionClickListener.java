package com.elbenor.temai.util;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final AppUpdater owner;
	ActionClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		owner.checkingDialog.dismiss();
		// The offer is dismissed before the download dialog opens.
		owner.showDownloadDialog();
	}
}
