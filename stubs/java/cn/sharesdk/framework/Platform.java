/*
 * Stand-in for ShareSDK's Platform, with no platform behind it. share() keeps the ShareParams it
 * was given (in shared, by platform name) and answers onComplete. showUser() answers onError
 * unless a test has called giveUser for that platform: then the user id goes into the PlatformDb
 * and it answers onComplete with the user's fields. removeAccount() forgets the signed-in id.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static final HashMap<String, ShareParams> shared = new HashMap<String, ShareParams>();
	private static final HashMap<String, HashMap<String, Object>> users = new HashMap<String, HashMap<String, Object>>();
	private static final HashMap<String, PlatformDb> dbs = new HashMap<String, PlatformDb>();

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
		if (!dbs.containsKey(name)) {
			dbs.put(name, new PlatformDb());
		}
	}

	/** Only a test calls this: the user that signs in on this platform from now on. */
	public static void giveUser(String name, String userId, HashMap<String, Object> fields) {
		fields.put(PlatformDb.USER_ID, userId);
		users.put(name, fields);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return dbs.get(name);
	}

	public boolean isValid() {
		return getDb().getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		HashMap<String, Object> user = users.get(name);
		if (user == null) {
			listener.onError(this, ACTION_USER_INFOR, new Throwable("sign-in is not available"));
			return;
		}
		getDb().userId = (String) user.get(PlatformDb.USER_ID);
		listener.onComplete(this, ACTION_USER_INFOR, user);
	}

	public void removeAccount() {
		getDb().userId = null;
	}

	/**
	 * Answers onComplete at once on the calling thread; ShareSDK's share works in the background
	 * and calls the listener later.
	 */
	public void share(ShareParams params) {
		shared.put(name, params);
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public static class ShareParams extends HashMap<String, Object> {
		public void setShareType(int type) {
			put("shareType", type);
		}

		public void setTitle(String title) {
			put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			put("text", text);
		}

		public void setUrl(String url) {
			put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			put("siteUrl", siteUrl);
		}
	}
}
