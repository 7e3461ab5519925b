/*
 * Runs when the image-download progress dialog is cancelled, for example by the back key: it stops
 * any running downloader and posts code 7 to the fragment's handler, which shows msg.obj as a
 * toast.
 */
package com.elbenor.temai.fragment;

import android.content.DialogInterface;
import android.os.Message;

class CancelDownloadListener implements DialogInterface.OnCancelListener {
	final MyWebViewFragment fragment;

	CancelDownloadListener(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Stays null until DownloadHandler's code 1 creates a downloader.
		if (fragment.imageDownloader != null) {
			fragment.imageDownloader.cancel();
		}
		Message msg = Message.obtain();
		msg.what = 7;
		msg.obj = "下载已取消";
		fragment.handler.sendMessage(msg);
	}
}
