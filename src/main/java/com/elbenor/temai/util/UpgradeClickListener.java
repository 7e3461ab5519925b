package com.elbenor.temai.util;

import android.view.View;

/**
 * Handles the "upgrade" button of the update offer.
 */
class UpgradeClickListener implements View.OnClickListener {
	final AppUpdater owner;
	UpgradeClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}
	@Override
	public void onClick(View v) {
		owner.updateDialog.dismiss();
		// The offer is dismissed before the download dialog opens.
		owner.showDownloadDialog();
	}
}
