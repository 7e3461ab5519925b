/*
 * Small device helpers: checks whether a package is installed, copies text to the clipboard, and
 * checks whether the launcher holds a shortcut titled with this app's label.
 */
package com.elbenor.temai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;

import java.util.List;

public class SystemUtils {

    /**
     * 判断应用是否安装.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        // Fetches every installed package and compares names exactly, so the cost grows with the
        // number of apps. packageName must not be null.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo pInfo : packages) {
            if (packageName.equals(pInfo.packageName)) {
                return true;
            }

        }

        return false;
    }

    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older android.text ClipboardManager and stores the trimmed text, so " abc "
        // becomes "abc". str must not be null.
        cm.setText(str.trim());
    }

    public static boolean hasShortcut(Context context) {
        String title = null;
        // Gets the app's label for the title match. If the lookup throws, the exception is dropped
        // and title stays null for the query.
        try {
            final PackageManager pm = context.getPackageManager();
            title = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {

        }
        String urlStr = "";
        // The launcher favorites provider authority is chosen by SDK level: the older launcher
        // settings below FROYO, and launcher2 from FROYO on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            urlStr = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            urlStr = "content://com.android.launcher2.settings/favorites?notify=true";
        }

        final Uri CONTENT_URI = Uri.parse(urlStr);
        final Cursor c = context.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[] { title }, null);
        // A null cursor or no matching rows gives false. The cursor is closed before the result is
        // returned.
        boolean found = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        return found;
    }


}
