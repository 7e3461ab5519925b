/*
 * A Runnable that opens the app-market details page for the com.tencent.mm package, starting it
 * from the activity of the fragment held by a DialogClickListener.
 */
package com.elbenor.temai.base;

import android.content.Intent;
import android.net.Uri;

class OpenMarketTask implements Runnable {
	final DialogClickListener listener;

	OpenMarketTask(DialogClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 打开市场中的微信页面
	 */
	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm"));
		listener.fragment.getActivity().startActivity(intent);
	}
}
