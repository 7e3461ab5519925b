/*
 * Closes the progress dialog supplied at construction whenever run is invoked, whether it is
 * started as a thread or called directly.
 */
package com.elbenor.temai;

import android.app.ProgressDialog;

class ProgressDismissThread extends Thread{
	
	final MainActivity activity;
	private final ProgressDialog progressDialog;

	ProgressDismissThread(MainActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		super.run();
		progressDialog.dismiss();
	}
	
}
