/*
 * Shows a splash layout and, once it has stayed resumed for 500 ms, opens the main screen and
 * finishes itself; pausing cancels that pending launch, and Back is ignored.
 */
package com.elbenor.temai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elbenor.temai.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	private Handler handler;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qx_activity_splash_layout);
		this.activity = this;
	}


	public void startMainActivity(Intent intent){		
		// A null intent means the default target, MainActivity.
		if(intent == null){
			intent = new Intent(activity, MainActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler = new Handler();
		handler.postDelayed(new SplashDelayThread(this), 500);
	}
	
	

	@Override
	protected void onPause() {
		super.onPause();
		// Passing null clears every pending callback, so a pause before 500 ms stops the launch.
		handler.removeCallbacksAndMessages(null);
	}

}
