/*
 * Background thread that waits three seconds, parses the version info stream from the owning
 * updater and posts the result to a handler. On success it sends what 1 with the AppVersionInfo,
 * possibly null, as obj. An IO or interrupt failure sends the message untouched, with what 0 and
 * no obj.
 */
package com.elbenor.temai.util;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import com.elbenor.temai.update.AppVersionInfo;

class VersionCheckThread extends Thread {
	final AppUpdater owner;
	private final Handler handler;

	VersionCheckThread(AppUpdater apkUpdater, Handler handler) {
		this.owner = apkUpdater;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			Thread.sleep(3000);
			AppVersionInfo info = AppVersionInfo.parse(owner.openVersionInfoStream());
			msg.what = 1;
			msg.obj = info;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// A message is sent on every path, so the handler always hears back once.
		handler.sendMessage(msg);
	}
}
