/*
 * Stand-in for ShareSDK's PlatformDb: the id of the user signed in on a platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	static final String USER_ID = "userId";
	String userId;

	public String getUserId() {
		return userId;
	}
}
