/*
 * Stand-in for the Tencent push SDK's operation callback.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object token, int flag);

	void onFail(Object token, int errCode, String msg);
}
