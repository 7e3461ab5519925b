/*
 * Shows the outcome toast for ShareCallback's codes: 101 success, 102 error and 103 cancelled; any
 * other code shows nothing. Because ToastHelper reuses one Toast, this text replaces an
 * in-progress toast that is still visible.
 */
package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
    final ShareManager shareManager;

    ShareResultHandler(ShareManager helper) {
        shareManager = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 101) {
            ToastHelper.show(shareManager.appContext, "分享成功");
        }
        if(msg.what == 102) {
            ToastHelper.show(shareManager.appContext, "分享错误");
        }
        if(msg.what == 103) {
            ToastHelper.show(shareManager.appContext, "分享取消");
        }
    }
}
