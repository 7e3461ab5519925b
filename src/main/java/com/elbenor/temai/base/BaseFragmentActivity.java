/*
 * Empty base class for fragment-hosting activities; it adds nothing to the support
 * FragmentActivity.
 */
package com.elbenor.temai.base;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
