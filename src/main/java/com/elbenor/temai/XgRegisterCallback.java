/*
 * Receives the result of a push registration call and logs either the failure code and message or
 * the success token and code.
 */
package com.elbenor.temai;

import com.tencent.android.tpush.XGIOperateCallback;
import com.elbenor.temai.util.Logger;

class XgRegisterCallback implements XGIOperateCallback{

	final MainActivity activity;
	
	XgRegisterCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFail(Object token, int errCode, String msg) {
		Logger.debug("---信鸽注册失败："+errCode + "--" +msg);
	}

	@Override
	public void onSuccess(Object token, int errCode) {
		Logger.debug("---信鸽注册成功："+token + "--" +errCode);
	}

}
