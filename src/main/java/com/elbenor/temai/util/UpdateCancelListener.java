/*
 * When the download dialog is cancelled, dismisses it and sets AppUpdater.cancelled, the flag that
 * getInstance resets to false.
 */
package com.elbenor.temai.util;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final AppUpdater manager;

    UpdateCancelListener(AppUpdater updater) {
        this.manager = updater;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        manager.cancelled = true;
    }
}
