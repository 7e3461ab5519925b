/*
 * Maps ShareSDK share outcomes to empty messages on ShareManager.resultHandler: 101 for complete,
 * 102 for error (logged first with action and message) and 103 for cancel. Routing through the
 * handler means ShareResultHandler shows the toast on the handler's own thread rather than the
 * callback's.
 */
package com.elbenor.temai.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final ShareManager shareManager;

    ShareCallback(ShareManager helper) {
        this.shareManager = helper;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        shareManager.resultHandler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        shareManager.resultHandler.sendEmptyMessage(101);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Logger.debug("---分享错误信息："+action+"-"+t.getMessage());
        shareManager.resultHandler.sendEmptyMessage(102);
    }
}
