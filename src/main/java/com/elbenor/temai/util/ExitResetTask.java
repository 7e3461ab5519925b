/*
 * Runs 2000 ms after the first back press; it clears ExitHelper's pending flag and hides its
 * toast, so the next press starts over.
 */
package com.elbenor.temai.util;

class ExitResetTask implements Runnable {
	final ExitHelper helper;

	ExitResetTask(ExitHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.exitPending = false;
		if (helper.exitToast != null) {
			helper.exitToast.cancel();
		}
	}
}
