/*
 * Stand-in for ShareSDK's WeChat app-extend media: the extra info the app sent.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
