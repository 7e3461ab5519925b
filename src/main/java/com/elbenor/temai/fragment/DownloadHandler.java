/*
 * Drives the multi-image share on the looper of the thread that built the fragment. Code 1 opens
 * the progress dialog and starts an ImageDownloader over the fragment's imageUrls.
 * DownloadProgressCallback then reports back with code 4 (progress), 2 (finished) or 3 (error).
 */
package com.elbenor.temai.fragment;

import android.os.Handler;
import android.os.Message;

import com.elbenor.temai.util.ImageDownloader;
import com.elbenor.temai.util.ShareManager;

import java.util.List;

class DownloadHandler extends Handler {
	final MyWebViewFragment fragment;

	DownloadHandler(MyWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// 开始下载,显示进度条
		case 1:
			fragment.showDialog(fragment.progressDialog);
			// The downloader reads the shared imageUrls list that mulPicShare just filled and
			// reports through downloadCallback; each request replaces the previous reference.
			fragment.imageDownloader = new ImageDownloader(MyWebViewFragment.wxShareDir, fragment.imageUrls,
					fragment.downloadCallback);
			fragment.imageDownloader.start();
			break;
		// 下载完毕，取消进度条，传递urls,执行分享
		case 2:
			fragment.dismissDialog(fragment.progressDialog);
			Object obj = msg.obj;
			// A payload that is not a list is ignored, so the dialog closes without sharing.
			if(obj instanceof List){
				ShareManager.shareImagesToTimeline(fragment.activity,fragment.multiShareTitle,(List) obj);
			}
			break;
		// 取消下载
		case 3:
			if (fragment.imageDownloader != null) {
				fragment.imageDownloader.cancel();
			}
			break;
		// 更新进度
		case 4:
			if(null != fragment.progressDialog){
				fragment.progressDialog.setMessage(String.format("正在下载第 %d 张图片", msg.arg1));
			}
			break;
		}
	}

}
