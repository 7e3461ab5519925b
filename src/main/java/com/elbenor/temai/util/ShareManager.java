/*
 * Shares a link to several social platforms through ShareSDK and shows the picker dialog.
 * getInstance returns one shared instance and overwrites its four share fields on each call, so
 * the latest caller's values are used when an item is tapped. ShareItemClickListener reads those
 * fields, fills in defaults and calls one shareTo method. Each shareTo method posts a numbered
 * message to progressHandler for an in-progress toast, then builds that platform's parameters and
 * shares them with callback attached. The results come back through resultHandler.
 * shareImagesToTimeline bypasses ShareSDK and sends images by intent instead.
 */
package com.elbenor.temai.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elbenor.temai.R;
import com.elbenor.temai.base.AppContext;
import com.elbenor.temai.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    private static ShareManager instance;
    String shareUrl;
    String shareTitle;
    String shareContent;
    String shareImageUrl;
    ShareDialog shareDialog;
    /**
     * Fetched once when the instance is built. Toasts and the clipboard use it, whatever context
     * was passed to showDialog.
     */
    AppContext appContext = AppContext.getInstance();
    PlatformActionListener callback = new ShareCallback(this);

     Handler resultHandler = new ShareResultHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

    private ShareManager() {
    }


    /**
     * Null or empty arguments are accepted; ShareItemClickListener replaces them with defaults at
     * click time.
     */
    public static synchronized ShareManager getInstance(String shareUrl, String shareTitle, String shareContent, String shareImageUrl) {

        if (instance == null) {
            instance = new ShareManager();
        }
        instance.shareUrl = shareUrl;
        instance.shareTitle = shareTitle;
        instance.shareContent = shareContent;
        instance.shareImageUrl = shareImageUrl;
        return instance;
    }

    /**
     * Creates a new dialog on each call and overwrites shareDialog, so the cancel and item
     * listeners act on the most recent one.
     */
    public void showDialog(Context context) {
        shareDialog = new ShareDialog(context, R.style.MyDialog);
        shareDialog.show();
        shareDialog.setShareItemClickListener(itemClickListener);
        shareDialog.setCancelClickListener(new ShareCancelClickListener(this));
    }

    public void shareToWechatMoments(String shareImageUrl, String url, String shareTitle, String shareContent) {

        // Progress codes are 0 Wechat, 1 Moments, 2 QQ, 3 QZone and 4 Weibo, matched one by one in
        // ShareProgressHandler.
        progressHandler.sendEmptyMessage(1);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setUrl(url);
        sp.setText(shareContent);
        sp.setTitleUrl(url);
        sp.setImageUrl(shareImageUrl);
        wechatMoments.setPlatformActionListener(callback); // 设置分享事件回调
        wechatMoments.share(sp);

    }

    public void shareToWechat(String shareImageUrl, String url, String shareTitle, String shareContent) {
        progressHandler.sendEmptyMessage(0);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setText(shareContent);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        sp.setImageUrl(shareImageUrl);
        wechat.setPlatformActionListener(callback); // 设置分享事件回调
        wechat.share(sp);
    }

    public void shareToSinaWeibo(String shareImageUrl, String url, String shareTitle) {
        progressHandler.sendEmptyMessage(4);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets one text field made from the title, a separator and the URL. For example,
        // title "A" and url "u" give "A。u".
        sp.setText(shareTitle + "。" + url);
        sp.setImageUrl(shareImageUrl);
        sinaWeibo.setPlatformActionListener(callback); // 设置分享事件回调
        sinaWeibo.share(sp);
    }

    public void shareToQZone(String shareImageUrl, String url, String shareTitle, String shareContent) {
        progressHandler.sendEmptyMessage(3);
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(url);
        sp.setText(shareContent);
        sp.setImageUrl(shareImageUrl);
        qZone.setPlatformActionListener(callback); // 设置分享事件回调
        qZone.share(sp);
    }

    public void shareToQQ(String shareImageUrl, String url, String shareTitle, String shareContent) {
        progressHandler.sendEmptyMessage(2);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(url);
        sp.setText(shareContent);
        sp.setImageUrl(shareImageUrl);
        // QQ also receives the title and URL as the site name and site URL.
        sp.setSite(shareTitle);
        sp.setSiteUrl(url);
        qq.setPlatformActionListener(callback); // 设置分享事件回调
        qq.share(sp);
    }

    /**
     * Returns fallback when value is null or has length 0. ("", "x") gives "x" and ("a", "x")
     * gives "a". A whitespace-only value such as "  " is kept, because TextUtils.isEmpty does not
     * trim.
     */
    public static String firstNonEmpty(String value, String fallback) {
        return !TextUtils.isEmpty(value) ? value : fallback;
    }


    /**
     * Although it is declared below the methods, this is an instance field set at construction, so
     * it exists before any shareTo call.
     */
    private Handler progressHandler = new ShareProgressHandler(this);



    /**
     * Turns each file into a file URI and sends them all in one ACTION_SEND_MULTIPLE intent to a
     * fixed component. startActivity throws ActivityNotFoundException if that component is not
     * present.
     */
    public static void shareImagesToTimeline(Context context, String description, List<File> imagePathList) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File f : imagePathList) {
            imageUris.add(Uri.fromFile(f));
        }
        Intent share2Timeline = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        share2Timeline.setComponent(comp);
        share2Timeline.setAction(Intent.ACTION_SEND_MULTIPLE);
        share2Timeline.setType("image/*");
        share2Timeline.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        share2Timeline.putExtra("Kdescription", description);
        context.startActivity(share2Timeline);
    }

}
