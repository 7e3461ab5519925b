/*
 * Downloads one image URL on the ImageDownloader's executor, reports progress and keeps the file
 * only when its name has an image extension. It then reports the item as finished.
 */
package com.elbenor.temai.util;

import java.io.File;
import java.util.ArrayList;

class DownloadTask implements Runnable {
	final ImageDownloader owner;
	private final String imgUrl;
	DownloadTask(ImageDownloader imageDownloader, String url) {
		this.owner = imageDownloader;
		this.imgUrl = url;
	}
	@Override
	public void run() {
		if (owner.downloadedFiles == null) {
			owner.downloadedFiles = new ArrayList();
		}
		// Progress is the number of kept files plus one, so a skipped or failed file does not
		// advance later values.
		owner.listener.onProgress(owner.downloadedFiles.size() + 1);
		File file = owner.downloadFile(imgUrl);
		if (file != null && owner.isImageFile(file)) {
			owner.downloadedFiles.add(file);
		}

		// Runs even when the download failed, so the completion count still reaches the URL total.
		owner.onItemFinished();
	}
}
