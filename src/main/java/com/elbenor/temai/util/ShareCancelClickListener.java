/*
 * Closes the share dialog from its cancel button. The isShowing check skips dismiss when the
 * dialog is already gone.
 */
package com.elbenor.temai.util;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final ShareManager shareManager;

    ShareCancelClickListener(ShareManager helper) {
        this.shareManager = helper;
    }

    @Override
    public void onClick(View view) {
        if(shareManager.shareDialog.isShowing()) {
            shareManager.shareDialog.dismiss();
        }
    }
}
