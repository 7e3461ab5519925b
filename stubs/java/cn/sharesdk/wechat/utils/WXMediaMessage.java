/*
 * Stand-in for ShareSDK's WeChat message: the media it carries, if any.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
