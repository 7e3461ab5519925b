/*
 * Receives the results of third-party login and forwards each one to LoginHelper.handler as a
 * message carrying the Platform in obj and a "res" text. Success is what 0, cancel is 1 and error
 * is 2. On success it pulls the user's id, nickname and avatar URL out of the platform data,
 * stores them through LoginHelper.saveWeChatUser, and sends them in the bundle. Success and error
 * then call LoginHelper.logout; cancel does not.
 */
package com.elbenor.temai.util;

import android.os.Bundle;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 授权监听
 */
class ShareAuthListener implements PlatformActionListener {


    @Override
    public void onComplete(Platform platform, int actionId, HashMap data) {// 授权成功，data为用户资料

        // These start empty, so a platform that matches neither branch still saves and sends empty
        // strings.
        String userOpenID = "";
        String userNickname = "";
        String userAvatarUrl = "";
        String userUnionid = "";

        //打印返回的用户信息
        Logger.info("---登录授权数据："+data.toString());
        Message msg = new Message();

        msg.what = 0;
        msg.obj = platform;

        //传入三方平台标识
        if (platform.getName().equals(Wechat.NAME)) {
            // arg1 tells the receiver which platform answered: 1 for Wechat, 2 for QQ.
            msg.arg1 = 1;

            userOpenID = data.get("openid").toString();       // 用户OPENID
            userNickname = data.get("nickname").toString();   // 微信昵称
            userAvatarUrl = data.get("headimgurl").toString();// 用户头像链接
            userUnionid = data.get("unionid").toString();     // unionid

        } else if (platform.getName().equals(QQ.NAME)) {
            msg.arg1 = 2;

            // For QQ the id comes from the platform's stored user data rather than the map, and
            // unionid stays empty.
            userOpenID = platform.getDb().getUserId();             // QQ用户OPENID
            userNickname = data.get("nickname").toString();        // QQ昵称
            userAvatarUrl = data.get("figureurl_qq_2").toString(); // QQ头像链接
        }

        // Both platforms are saved through this same method before the message is sent.
        LoginHelper.saveWeChatUser(LoginHelper.context, userOpenID, userNickname, userAvatarUrl, userUnionid);

        Bundle b = new Bundle();
        b.putString("openid", userOpenID);
        b.putString("nickname", userNickname);
        b.putString("headimgurl", userAvatarUrl);
        b.putString("unionid", userUnionid);
        b.putString("res", "授权成功");
        msg.setData(b);

        //发送消息
        LoginHelper.handler.sendMessage(msg);

        LoginHelper.logout();
    }

    @Override
    public void onError(Platform platform, int errorCode, Throwable error) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = platform;
        Bundle b = new Bundle();
        // Code and message are joined with no separator. For example, code 3 with message "x" ends
        // in "3x".
        b.putString("res", "授权失败：" + errorCode + error.getMessage());
        msg.setData(b);
        //出错消息
        LoginHelper.handler.sendMessage(msg);
        LoginHelper.logout();
    }

    @Override
    public void onCancel(Platform platform, int actionId) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform;
        Bundle b = new Bundle();
        b.putString("res", "取消授权");
        Logger.debug("---取消");
        //取消消息
        msg.setData(b);
        LoginHelper.handler.sendMessage(msg);
    }

}
