/*
 * Stand-in for the web kit library's download listener: hands the download's URL to a viewer.
 */
package com.qixiaokeji.webkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class MyDownloadListener implements DownloadListener {
	private final Context context;

	public MyDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
