/*
 * Shows an in-progress toast naming the target platform for the codes that ShareManager's share
 * methods post. Codes 0 to 4 each fill one platform name into the same format string; any other
 * code shows nothing.
 */
package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;

class ShareProgressHandler extends Handler {
    final ShareManager shareManager;

    ShareProgressHandler(ShareManager helper) {
        shareManager = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                ToastHelper.show(shareManager.appContext, String.format("正在分享到%s", "微信"));
                break;
            }
            case 1: {
                ToastHelper.show(shareManager.appContext, String.format("正在分享到%s", "朋友圈"));
                break;
            }
            case 2: {
                ToastHelper.show(shareManager.appContext, String.format("正在分享到%s", "QQ好友"));
                break;
            }
            case 3: {
                ToastHelper.show(shareManager.appContext, String.format("正在分享到%s", "QQ空间"));
                break;
            }
            case 4: {
                ToastHelper.show(shareManager.appContext, String.format("正在分享到%s", "新浪微博"));
                break;
            }
            default: {
                break;
            }
        }

        // Called after the switch; the base Handler implementation does nothing, so the toast is
        // all this method does.
        super.handleMessage(msg);
    }
}
