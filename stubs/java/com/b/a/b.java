/*
 * Stand-in for the analytics SDK's call made before exit: there is no analytics here.
 */
package com.b.a;

import android.content.Context;

public class b {

	public static void c(Context context) {
	}
}
