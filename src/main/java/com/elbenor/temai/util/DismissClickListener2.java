package com.elbenor.temai.util;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ShareHelper2 shareManager;

    DismissClickListener2(ShareHelper2 helper) {
        this.shareManager = helper;
    }

    @Override
    public void onClick(View view) {
        if(shareManager.shareDialog.isShowing()) {
            shareManager.shareDialog.dismiss();
        }
    }
}
