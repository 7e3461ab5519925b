/*
 * Handles the version-check result on the handler's thread. A what of 1 with an AppVersionInfo in
 * obj opens the update dialog when the server's version code is higher than the updater's; any
 * other what counts as a failure. In a manual check the loading dialog is dismissed first, and the
 * user also sees result 0 for up to date or 1 for failure. An automatic check shows nothing in
 * those cases.
 */
package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;

import com.elbenor.temai.update.AppVersionInfo;

/**
 * 更新处理类
 */
class UpdateHandler extends Handler {
    final AppUpdater updater;
    private final boolean isManual;
    UpdateHandler(AppUpdater updater, boolean isManual) {
        this.updater = updater;
        this.isManual = isManual;
    }
    @Override
    public void handleMessage(Message msg) {
        // If a loading dialog exists but is not showing, the result is ignored and nothing is
        // shown.
        if( updater.loadingDialog != null && !updater.loadingDialog.isShowing() ) {
            return;
        }

        if( isManual && updater.loadingDialog != null ) {
            updater.loadingDialog.dismiss();
            updater.loadingDialog = null;
        }

        if( msg.what == 1 ) {
            updater.updateInfo = (AppVersionInfo) msg.obj;
            // A null obj with what 1 opens no dialog, not even in a manual check.
            if( updater.updateInfo != null ) {
                // For example, a current code of 5 and a server code of 6 opens the dialog, while
                // equal codes count as up to date.
                if( updater.versionCode < updater.updateInfo.getVersionCode() ) {
                    updater.downloadUrl = updater.updateInfo.getDownloadUrl();
                    updater.updateMessage = updater.updateInfo.getUpdateLog();
                    updater.showUpdateDialog();
                } else {
                    if(isManual) {
                        updater.showResultDialog(0);
                    }
                }
            }
        } else {
            if(isManual) {
                updater.showResultDialog(1);
            }
        }
    }
}
