package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;

import com.elbenor.temai.update.AppVersionInfo;

/**
 * 更新处理类
 */
class UpdateHandler extends Handler {
    final AppUpdater updater;
    private final boolean dismissDialog;
    UpdateHandler(AppUpdater updater, boolean dismissDialog) {
        this.updater = updater;
        this.dismissDialog = dismissDialog;
    }
    @Override
    public void handleMessage(Message msg) {
        if( updater.checkDialog != null && !updater.checkDialog.isShowing() ) {
            return;
        }

        if( dismissDialog && updater.checkDialog != null ) {
            updater.checkDialog.dismiss();
            updater.checkDialog = null;
        }

        if( msg.what == 1 ) {
            updater.versionInfo = (AppVersionInfo) msg.obj;
            if( updater.versionInfo != null ) {
                if( updater.currentVersionCode < updater.versionInfo.getVersionCode() ) {
                    updater.downloadUrl = updater.versionInfo.getDownloadUrl();
                    updater.updateLog = updater.versionInfo.getUpdateLog();
                    updater.startDownload();
                } else {
                    if(dismissDialog) {
                        updater.onCheckFinished(0);
                    }
                }
            }
        } else {
            if(dismissDialog) {
                updater.onCheckFinished(1);
            }
        }
    }
}
