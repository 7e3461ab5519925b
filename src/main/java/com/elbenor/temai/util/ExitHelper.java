/*
 * Makes the back key exit only when it is pressed twice within two seconds. The first press sets
 * exitPending, shows a toast and schedules ExitResetTask to clear the flag after 2000 ms. A second
 * press in that window cancels the reset and exits.
 */
package com.elbenor.temai.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

public class ExitHelper {
	private final Activity activity;

	public ExitHelper(Activity activity) {
		this.activity = activity;
		this.handler = new Handler(Looper.getMainLooper());
	}

	boolean exitPending;
	private Handler handler;
	Toast exitToast;
	private Runnable resetTask = new ExitResetTask(this);

	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				// Removing the pending reset keeps it from running after the exit has started.
				handler.removeCallbacks(this.resetTask);
				if (exitToast != null) {
					exitToast.cancel();
				}
				exitApp();
				return true;
			} else {
				exitPending = true;
				if (exitToast == null) {
					exitToast = Toast.makeText(activity, "再按一次退出", 2000);
				}
				exitToast.show();
				handler.postDelayed(this.resetTask, 2000);
				return true;
			}
		} else {
			// Other keys return false so the caller can handle them.
			return false;
		}
	}
	
	public void exitApp() {
		com.b.a.b.c(activity);
		activity.finish();
		// System.exit ends the whole process after the activity is finished.
		System.exit(0);
	}
}
