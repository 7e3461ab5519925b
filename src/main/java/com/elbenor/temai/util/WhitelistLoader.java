/*
 * A background thread that downloads the whitelist text, decodes it as GBK, and writes NetConfig's
 * static status and domains. The expected shape is status|domain&domain: for example
 * "1|a.com&b.com" gives status 1 and domains a.com and b.com. On a network error, a non-200
 * response, or fewer than two parts, both fields keep their previous values.
 */
package com.elbenor.temai.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

class WhitelistLoader extends Thread {
    final NetConfig whitelist;

    WhitelistLoader(NetConfig config) {
        whitelist = config;
    }

    @Override
    public void run() {
        HttpURLConnection httpUrl = null;
        BufferedInputStream in = null;
        //获取内容
        String content = null;
        Logger.debug("---开始读取白名单");
        try {
            String url = "http://update.example/temai/domain.txt";
            //建立连接
            URL u = new URL(url);
            httpUrl = (HttpURLConnection) u.openConnection();
            httpUrl.setRequestMethod("GET");
            // Only a 5 s connect timeout is set; reads have no explicit timeout.
            httpUrl.setConnectTimeout(5000);
            if (httpUrl.getResponseCode() == 200) {
                in = new BufferedInputStream(httpUrl.getInputStream());
                ByteArrayBuffer baf = new ByteArrayBuffer(100);
                int ch = 0;
                // Reads one byte at a time into a buffer that starts at 100 bytes and grows. The
                // BufferedInputStream keeps each read from going to the network.
                while ((ch = in.read()) != -1) {
                    baf.append((byte) ch);
                }
                byte[] rawData = baf.toByteArray();
                content = new String(rawData, "GBK");
            }
        } catch (Exception e) {
            Logger.debug("---读取白名单网络异常");
        } finally {
            // Runs whether the download succeeded or not: it disconnects, then closes the stream,
            // ignoring any close error.
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        if (!TextUtils.isEmpty(content)) {
            String[] ts = content.split("\\|");
            if (ts.length >= 2) {
                // A status part that is not an integer throws NumberFormatException here. That
                // ends this thread before domains is assigned.
                NetConfig.status = Integer.parseInt(ts[0]);
                // Items are not trimmed one by one, so " b.com" keeps its space; isWhitelisted
                // trims each entry before comparing.
                NetConfig.domains = ts[1].trim().split("&");
                Logger.debug("---白名单状态 ："+NetConfig.status);
                Logger.debug("---白名单链接 ："+ts[1].trim());
            }
        }
    }

}
