/*
 * Holds a domain list fetched in the background. The constructor of the lazily created singleton
 * starts a WhitelistLoader, which later fills the static status and domains fields. Until that
 * finishes, domains is empty and isWhitelisted returns false.
 */
package com.elbenor.temai.util;

import android.app.Activity;
import android.net.Uri;

import java.util.Locale;

/**
 * 配置
 */
public class NetConfig {
    private static NetConfig instance;
    public static int status = 0;
    static String[] domains = new String[0];     //域名白名单，读取之前为空

    public static NetConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new NetConfig(activity);
        }
        return instance;
    }

    private NetConfig(Activity activity) {
        loadWhitelist();
    }

    /**
     * 链接的主机是白名单中的域名或其子域名
     */
    public boolean isWhitelisted(String url) {
        String host = Uri.parse(url).getHost();
        for (int i = 0; host != null && i < domains.length; i++) {
            // The "." prefix on both sides matches the domain and its subdomains, but not
            // lookalikes. With entry a.com, host shop.a.com gives ".shop.a.com", which ends with
            // ".a.com", while host ba.com gives ".ba.com", which does not. A URL without a host
            // returns false.
            if (("." + host).toLowerCase(Locale.ENGLISH).endsWith("." + domains[i].trim().toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    private void loadWhitelist() {
        new WhitelistLoader(this).start();


    }

}
