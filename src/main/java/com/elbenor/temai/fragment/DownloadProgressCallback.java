/*
 * Turns ImageDownloader's listener callbacks into messages on the fragment's downloadHandler, so
 * dialog updates and sharing run on that handler's looper, whatever thread the downloader calls
 * back on.
 */
package com.elbenor.temai.fragment;

import android.os.Message;

import com.elbenor.temai.util.ImageDownloader;

import java.util.List;

class DownloadProgressCallback implements ImageDownloader.DownloadListener{
	final MyWebViewFragment fragment;

	DownloadProgressCallback(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(List urls) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = urls;
		fragment.downloadHandler.sendMessage(msg);
	}

	@Override
	public void onError() {
		// An error becomes code 3, which only cancels the downloader.
		fragment.downloadHandler.sendEmptyMessage(3);
	}

	@Override
	public void onProgress(int index) {
		Message msg = new Message();
		msg.what = 4;
		msg.arg1 = index;
		fragment.downloadHandler.sendMessage(msg);
	}
}
