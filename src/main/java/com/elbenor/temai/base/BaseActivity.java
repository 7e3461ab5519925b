/*
 * Empty base class for plain activities; it adds nothing to Activity.
 */
package com.elbenor.temai.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
