package com.elbenor.temai.util;

import android.app.Activity;

import java.util.Locale;

/**
 * 配置
 */
public class NetConfig {
    private static NetConfig instance;
    public static int status = 0;
    static String[] domains = null;     //域名白名单

    public static NetConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new NetConfig(activity);
        }
        return instance;
    }

    private NetConfig(Activity activity) {
        loadWhitelist();
    }

    public boolean isWhitelisted(String url) {
        for (int i = 0; i < domains.length; i++) {
            if (url.toLowerCase(Locale.ENGLISH).contains(domains[i].trim().toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    private void loadWhitelist() {
        new WhitelistLoader(this).start();


    }

}
