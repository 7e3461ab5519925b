/*
 * Turns the download worker's numbered messages into UI changes on this handler's thread, reading
 * fields that AppUpdater shares with it. Message 0 closes the progress dialog and shows the
 * storage-card toast. Message 1 refreshes the bar and the size text. Message 2 closes the dialog
 * and starts the install.
 */
package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ApkDownloadHandler extends Handler {
    final AppUpdater manager;

    ApkDownloadHandler(AppUpdater updater) {
        manager = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                manager.downloadDialog.dismiss();
                Toast.makeText(manager.context, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
                break;
            }
            case 1: {
                // The worker must set progress, downloadedSize and totalSize before it sends
                // message 1, because only the values are read here.
                manager.progressBar.setProgress(manager.progress);
                manager.progressText.setText(manager.downloadedSize + "/" + manager.totalSize);
                break;
            }
            case 2: {
                manager.downloadDialog.dismiss();
                manager.installApk();
                break;
            }
        }
    }
}
