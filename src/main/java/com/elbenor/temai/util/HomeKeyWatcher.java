/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks. startWatch registers
 * an inner receiver on the given context, and stopWatch unregisters it. Each startWatch needs one
 * matching stopWatch on the same context. The receiver reads the reason extra on every broadcast
 * and calls whichever listener is set at that moment.
 */
package com.elbenor.temai.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：接收系统关闭对话框的广播，reason为homekey是短按，recentapps是长按
 */
public class HomeKeyWatcher {
	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private final BroadcastReceiver receiver = new HomeKeyReceiver();
	/**
	 * Package-visible and read on each broadcast, so it can be set or replaced after startWatch
	 * has been called.
	 */
	HomeKeyListener listener;

	public HomeKeyWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(HomeKeyListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		context.registerReceiver(receiver, filter);
	}

	public void stopWatch() {
		context.unregisterReceiver(receiver);
	}

	class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// A broadcast that arrives before a listener is set, or one without a reason extra, is
			// dropped. Reasons other than the two matched below are ignored.
			if (listener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	}

	public interface HomeKeyListener {
		void onHomePressed();

		void onHomeLongPressed();
	}
}
