/*
 * Reuses one static Toast. The first call creates it with the given context; later calls only
 * change its text and show it again, so rapid messages replace each other.
 */
package com.elbenor.temai.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Toast toast;

    public static void show(Context context, CharSequence message) {
        if(toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
