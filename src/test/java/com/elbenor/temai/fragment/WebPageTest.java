/*
 * Robolectric tests of the web page fragment in its two hosts. MainActivity hosts it as the tabbed
 * home page, and NewActivity as a detail page built from extras. The tests drive it through its
 * views, its WebView shadow and the object registered as the android JavaScript interface. Helpers
 * build each host, fetch that bridge and read the last loaded URL. installWeChat registers a
 * package so the WeChat checks pass. Share and login results are read back through the ShareSDK
 * Platform class. Bridge calls post their work, so most checks first run the main looper.
 */
package com.elbenor.temai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elbenor.temai.MainActivity;
import com.elbenor.temai.NewActivity;
import com.elbenor.temai.R;
import com.elbenor.temai.dialog.LoginDialog;
import com.elbenor.temai.dialog.ShareDialog;
import com.elbenor.temai.stubs.StandInServer;
import com.elbenor.temai.util.PreferenceUtil;
import com.qixiaokeji.pulldownrefresh.PullToRefreshWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static void idle() {
		// idle() runs only the tasks due at the current clock time and does not advance it, so
		// delayed tasks such as the 1000 ms loading-dialog dismissal stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MyWebViewFragment mainPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return (MyWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.rel_content);
	}

	static MyWebViewFragment detailPage(Bundle extras) {
		NewActivity detail = Robolectric.buildActivity(NewActivity.class, new Intent().putExtras(extras)).setup().get();
		return (MyWebViewFragment) detail.getSupportFragmentManager().findFragmentById(R.id.detail_content);
	}

	static MyWebViewFragment.JsBridge js(MyWebViewFragment page) {
		// Pages reach the bridge as window.android, as the javascript: URL checked in the login
		// test shows. The cast fails if a different object is registered under that name.
		return (MyWebViewFragment.JsBridge) shadowOf(page.webView).getJavascriptInterface("android");
	}

	static String loaded(MyWebViewFragment page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Once a PackageInfo for com.tencent.mm is registered, the code stops showing the install
		// prompt and goes on to log in or share.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	@Test
	public void tabsSwitchTitleAndPage() {
		MyWebViewFragment page = mainPage();
		// A tab click sets the title and loads that tab's URL at once. toTab(3) goes through the
		// bridge and needs idle(). toTab(-1) is out of range and leaves the title as it was.
		page.activity.findViewById(R.id.tab_10).performClick();
		assertEquals("十元", page.titleView.getText().toString());
		assertEquals("http://deals.example/html/ten.html", loaded(page));
		js(page).toTab(3);
		idle();
		assertEquals("返利", page.titleView.getText().toString());
		assertEquals("http://deals.example/index.php/rebates", loaded(page));
		js(page).toTab(-1);
		idle();
		assertEquals("返利", page.titleView.getText().toString());
	}

	@Test
	public void detailPageHasTitleCloseOrReturnAndShareButNoTabs() {
		Bundle extras = new Bundle();
		extras.putInt("type", 1);
		extras.putString("title", "宝贝");
		extras.putString("url", "http://deals.example/item.html");
		MyWebViewFragment page = detailPage(extras);
		assertEquals("宝贝", page.titleView.getText().toString());
		assertEquals("http://deals.example/item.html", loaded(page));
		ImageButton left = (ImageButton) page.activity.findViewById(R.id.actionbar_left_btn);
		assertEquals(R.drawable.tejia_titlebar_close, shadowOf(left.getDrawable()).getCreatedFromResId());
		// Detail pages hide the bottom tab menu, so toTab(0) below leaves the loaded URL
		// unchanged.
		assertEquals(View.GONE, page.activity.findViewById(R.id.bottom_menu).getVisibility());
		js(page).toTab(0);
		idle();
		assertEquals("http://deals.example/item.html", loaded(page));
		page.activity.findViewById(R.id.actionbar_right_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		left.performClick();
		// On a detail page the left button finishes the hosting activity.
		assertTrue(page.activity.isFinishing());

		extras.putInt("leftBtnTag", 1);
		left = (ImageButton) detailPage(extras).activity.findViewById(R.id.actionbar_left_btn);
		assertEquals(R.drawable.tejia_titlebar_return, shadowOf(left.getDrawable()).getCreatedFromResId());

		extras.putInt("type", 2);
		page = detailPage(extras);
		// A type 2 page is built with the same extras; the test only requires setTitle and the
		// task it posts not to throw.
		js(page).setTitle("无标题栏");
		idle();
	}

	private static ShareDialog openShareDialog(MyWebViewFragment page) {
		page.activity.findViewById(R.id.actionbar_right_btn).performClick();
		return (ShareDialog) ShadowDialog.getLatestDialog();
	}

	private static void tapShareItem(ShareDialog dialog, int position) {
		GridView grid = (GridView) dialog.findViewById(R.id.share_gridview);
		// A real item view from the adapter is passed so that a handler reading the clicked view
		// gets one.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** Runs the main looper task by task and returns the toasts it showed, in order. */
	static ArrayList<String> toasts() {
		ArrayList<String> texts = new ArrayList<String>();
		String last = ShadowToast.getTextOfLatestToast();
		// ShadowToast only exposes the latest toast, so the looper is run one task at a time and
		// each change of text is recorded. A toast already showing before the call is not counted,
		// and the same text repeated back to back is kept once.
		while (!shadowOf(Looper.getMainLooper()).isIdle()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			String text = ShadowToast.getTextOfLatestToast();
			if (text != null && !text.equals(last)) {
				texts.add(last = text);
			}
		}
		return texts;
	}

	@Test
	public void shareDialogSharesCopiesOrCloses() {
		Bundle extras = new Bundle();
		extras.putInt("type", 1);
		extras.putString("shareTitle", "标题");
		extras.putString("shareContent", "内容");
		extras.putString("sharePic", "http://deals.example/p.png");
		extras.putString("shareUrl", "http://deals.example/s.html");
		MyWebViewFragment page = detailPage(extras);
		idle();
		ShareDialog dialog = openShareDialog(page);
		GridView grid = (GridView) dialog.findViewById(R.id.share_gridview);
		// Six share targets. The tests use position 0 for WeChat, 1 for Moments, 3 for QQ friends
		// and 5 for copying the link.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		// The dialog is dismissed at once; the share's progress and result toasts come from later
		// looper tasks.
		assertFalse(dialog.isShowing());
		assertEquals("[正在分享到朋友圈, 分享成功]", toasts().toString());
		// The extras map onto share params as shareTitle to title, shareContent to text, sharePic
		// to imageUrl and shareUrl to url.
		Platform.ShareParams sent = Platform.shared.get(WechatMoments.NAME);
		assertEquals("标题", sent.get("title"));
		assertEquals("内容", sent.get("text"));
		assertEquals("http://deals.example/p.png", sent.get("imageUrl"));
		assertEquals("http://deals.example/s.html", sent.get("url"));

		dialog = openShareDialog(page);
		((GridView) dialog.findViewById(R.id.share_gridview)).performItemClick(null, 5, 5);
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://deals.example/s.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		dialog = openShareDialog(page);
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());

		// All fields are empty, so the QQ share falls back to the default title, invite URL and
		// logo checked below. QQ takes the link as titleUrl rather than url.
		js(page).setShareData("", "", "", "");
		js(page).openShareWindow();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 3, 3);
		assertEquals("[正在分享到QQ好友, 分享成功]", toasts().toString());
		sent = Platform.shared.get(QQ.NAME);
		assertEquals("特卖九块九包邮", sent.get("title"));
		assertEquals("http://shop.example/index.php/invite/get_invite?invite_uid=121", sent.get("titleUrl"));
		assertEquals("http://shop.example/application_res/images/logo.png", sent.get("imageUrl"));
	}

	@Test
	public void loginDialogStartsWeChatOrQQLogin() {
		MyWebViewFragment page = mainPage();
		js(page).showLoginWindow();
		idle();
		LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		// The first button calls the page's wx_login through a javascript: URL rather than calling
		// the bridge directly.
		assertEquals("javascript:window.android.wx_login()", loaded(page));
		js(page).showLoginWindow();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		// The second button loads the QQ web login, whose callback chain ends at the home page
		// URL.
		assertEquals("http://shop.example/index.php/webQQLogin?callback=http://shop.example/index.php/system/android_webQQLogin"
				+ "?_callback=http://deals.example/html/index.html", loaded(page));
	}

	@Test
	public void qqAndWeChatLoginCallThePageBack() {
		MyWebViewFragment page = mainPage();
		js(page).qq_login();
		// No user has been given for QQ yet, so the first toast reports that authorization failed.
		assertTrue(toasts().get(0).startsWith("授权失败"));

		HashMap<String, Object> qqUser = new HashMap<String, Object>();
		qqUser.put("nickname", "小'明");
		qqUser.put("figureurl_qq_2", "http://qq.example/head.png");
		Platform.giveUser(QQ.NAME, "QQ-OPENID", qqUser);
		js(page).qq_login();
		assertEquals("[授权成功]", toasts().toString());
		// The nickname's quote is escaped so the JavaScript string stays intact: 小'明 becomes
		// '小\'明'. The callback arguments are head image, nickname and openid, and the openid is
		// also saved in preferences.
		assertEquals("javascript:android_qq_login_callback('http://qq.example/head.png','小\\'明','QQ-OPENID')", loaded(page));
		assertEquals("QQ-OPENID", PreferenceUtil.get(page.activity, "openid", null));

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener((PlatformActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PlatformActionListener.class }, (proxy, method, args) -> null));
		// After showUser(null) with a listener whose every method returns null, qq_login only
		// toasts the already-logged-in message.
		qq.showUser(null);
		js(page).qq_login();
		assertEquals("[已经登陆了]", toasts().toString());

		js(page).wx_login();
		idle();
		AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您未安装微信，是否到市场安装微信", shadowOf(install).getMessage().toString());
		// Without WeChat installed the positive button starts a view of the market details URL,
		// the one OpenMarketTask opens.
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.tencent.mm", shadowOf(page.activity).getNextStartedActivity().getDataString());

		installWeChat();
		HashMap<String, Object> wxUser = new HashMap<String, Object>();
		wxUser.put("openid", "WX-OPENID");
		wxUser.put("nickname", "阿花");
		wxUser.put("headimgurl", "http://wx.example/h.png");
		wxUser.put("unionid", "UNION");
		Platform.giveUser(Wechat.NAME, "WX-OPENID", wxUser);
		js(page).wx_login();
		assertEquals("[授权成功]", toasts().toString());
		// The WeChat callback arguments are head image, nickname, openid and unionid, in that
		// order.
		assertEquals("javascript:android_wx_login_callback('http://wx.example/h.png','阿花','WX-OPENID','UNION')", loaded(page));
	}

	@Test
	public void pageBridgeDoesWhatThePageAsks() throws Exception {
		MyWebViewFragment page = mainPage();
		MyWebViewFragment.JsBridge js = js(page);
		js.setTitle("新标题");
		idle();
		assertEquals("新标题", page.titleView.getText().toString());
		js.refresh();
		idle();
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());

		// With an empty title the detail page gets the default detail title and leftBtnTag 1.
		js.openNewWeb("http://deals.example/a.html", 1, "");
		Intent intent = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://deals.example/a.html", intent.getStringExtra("url"));
		assertEquals(1, intent.getIntExtra("leftBtnTag", 0));
		assertEquals("宝贝详情", intent.getStringExtra("title"));
		js.openNewWeb("http://deals.example/b.html", 0, "详情", "分享标题", "分享内容", "http://p.example/1.png", "http://s.example/");
		intent = shadowOf(page.activity).getNextStartedActivity();
		// The 7-argument call passes pageType 0, yet the started page is type 1.
		assertEquals(1, intent.getIntExtra("type", 0));
		assertEquals("详情", intent.getStringExtra("title"));
		assertEquals("分享内容", intent.getStringExtra("shareContent"));
		assertEquals("http://s.example/", intent.getStringExtra("shareUrl"));

		js.setShareData("数据标题", "http://s.example/d", "数据内容", "http://p.example/d.png");
		js.openShareWindow();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
		toasts();
		assertEquals("数据标题", Platform.shared.get(Wechat.NAME).get("title"));
		assertEquals("http://s.example/d", Platform.shared.get(Wechat.NAME).get("url"));
		assertEquals("数据内容", Platform.shared.get(Wechat.NAME).get("text"));
		assertEquals("http://p.example/d.png", Platform.shared.get(Wechat.NAME).get("imageUrl"));
		js.openShareWindow("窗口标题", "http://s.example/w", "窗口内容", "http://p.example/w.png");
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
		toasts();
		assertEquals("窗口内容", Platform.shared.get(Wechat.NAME).get("text"));
		assertEquals("http://p.example/w.png", Platform.shared.get(Wechat.NAME).get("imageUrl"));

		js.shareWechat("", "", "", "");
		assertEquals("[正在分享到微信, 分享成功]", toasts().toString());
		assertEquals("特卖九块九包邮", Platform.shared.get(Wechat.NAME).get("title"));
		assertEquals("http://deals.example/index.php/invite/get_invite?invite_uid=121", Platform.shared.get(Wechat.NAME).get("url"));
		js.shareWechatMoments("朋友圈", "", "", "");
		assertEquals("[正在分享到朋友圈, 分享成功]", toasts().toString());
		assertEquals("http://deals.example/application_res/images/logo.png", Platform.shared.get(WechatMoments.NAME).get("imageUrl"));

		CookieManager.getInstance().setCookie("http://deals.example/", "uid=7");
		js.cookieSync();
		// cookieSync leaves existing cookies in place.
		assertEquals("uid=7", CookieManager.getInstance().getCookie("http://deals.example/"));
		PreferenceUtil.save(page.activity, "flag", "1");
		PreferenceUtil.save(page.activity, "openid", "x");
		// clearUser removes all cookies, sets openid to an empty string rather than removing it,
		// and removes flag entirely.
		js.clearUser();
		assertNull(CookieManager.getInstance().getCookie("http://deals.example/"));
		assertEquals("", PreferenceUtil.get(page.activity, "openid", null));
		assertNull(PreferenceUtil.get(page.activity, "flag", null));

		js.copy(" 口令 ");
		idle();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// copy trims the surrounding spaces, so " 口令 " lands on the clipboard as 口令.
		assertEquals("口令", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		js.closeNewWeb();
		intent = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no other flag may be added.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void multiPictureShareDownloadsThenSharesToTimeline() throws Exception {
		MyWebViewFragment page = mainPage();
		// Without WeChat installed, multi-picture sharing prompts to install it before downloading
		// anything.
		js(page).mulPicShare("多图", "http://img.example/a.jpg");
		idle();
		assertEquals("您未安装微信，是否到市场安装微信", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		installWeChat();
		File root = folder.getRoot();
		new File(root, "img.example").mkdirs();
		Files.write(new File(root, "img.example/a.jpg").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(root, "img.example/b.png").toPath(), new byte[] { 4 });
		StandInServer server = new StandInServer(root);
		try {
			// URLs are separated by |. The test polls up to 100 times at 50 ms in real time until
			// the timeline share intent is started.
			js(page).mulPicShare("多图", "http://img.example/a.jpg|http://img.example/b.png");
			Intent share = null;
			for (int i = 0; i < 100 && share == null; i++) {
				Thread.sleep(50);
				idle();
				share = shadowOf(page.activity).getNextStartedActivity();
			}
			assertTrue(ShadowDialog.getShownDialogs().contains(page.progressDialog));
			// The progress dialog showed the message for the second picture and was closed before
			// sharing started.
			assertEquals("正在下载第 2 张图片", shadowOf(page.progressDialog).getMessage().toString());
			assertFalse(page.progressDialog.isShowing());
			assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
			assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
			assertEquals("多图", share.getStringExtra("Kdescription"));
			ArrayList<android.net.Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			assertEquals(new File(MyWebViewFragment.wxShareDir, "a.jpg").getPath(), files.get(0).getPath());
			assertEquals(3, new File(files.get(0).getPath()).length());
			assertEquals(2, files.size());
		} finally {
			server.stop();
		}
		page.progressDialog.show();
		page.progressDialog.cancel();
		// Cancelling the progress dialog toasts that the download was cancelled.
		assertEquals("[下载已取消]", toasts().toString());
	}

	@Test
	public void pageLoadingShowsProgressAndPullDownReloads() {
		MyWebViewFragment page = mainPage();
		ProgressBar progress = (ProgressBar) page.activity.findViewById(R.id.progressbar_horizontal);
		// The WebViewClient and WebChromeClient callbacks are called directly: page start shows
		// the bar, progress 40 sets it to 40, and page finish hides it.
		shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "http://deals.example/", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 40);
		assertEquals(40, progress.getProgress());
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://deals.example/");
		assertEquals(View.GONE, progress.getVisibility());

		// After an error on x.html, a 290 px pull-down reloads that failed URL, and the header
		// shows a time matching MM-dd HH:mm.
		shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", "http://deals.example/x.html");
		PullToRefreshWebView pull = (PullToRefreshWebView) page.activity.findViewById(R.id.pulltorefresh_webview_foods);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 300, 0));
		assertEquals("http://deals.example/x.html", loaded(page));
		TextView header = (TextView) pull.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertTrue(header.getText().toString().matches("(?s).*\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void pageDownloadGoesToAViewer() {
		MyWebViewFragment page = mainPage();
		// The download listener hands the URL to an ACTION_VIEW intent instead of downloading it.
		shadowOf(page.webView).getDownloadListener().onDownloadStart("http://deals.example/app.apk", "ua", "", "application/octet-stream", 10);
		Intent view = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://deals.example/app.apk", view.getDataString());
	}

	@Test
	public void reloadPageRetriesFailedLoadGoesBackFromErrorPageOrReloads() {
		MyWebViewFragment page = mainPage();
		// Normally reloadPage calls reload. With loadFailed set it loads currentUrl and clears the
		// flag. On the error asset page it goes back when there is history, and otherwise loads
		// currentUrl.
		page.reloadPage();
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
		page.loadFailed = true;
		page.currentUrl = "http://deals.example/retry.html";
		page.reloadPage();
		assertEquals("http://deals.example/retry.html", loaded(page));
		assertFalse(page.loadFailed);
		page.webView.loadUrl("file:///android_asset/error_network.html");
		shadowOf(page.webView).setCanGoBack(true);
		page.reloadPage();
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		shadowOf(page.webView).setCanGoBack(false);
		page.reloadPage();
		assertEquals("http://deals.example/retry.html", loaded(page));
	}

	@Test
	public void doubleTapOnActionBarScrollsPageToTop() throws Exception {
		MyWebViewFragment page = mainPage();
		View bar = page.activity.findViewById(R.id.top_actionbar);
		page.webView.scrollTo(0, 500);
		bar.performClick();
		// The 1100 ms real-time gap is too long to count as a double tap, so the page stays at
		// 500; two quick clicks then scroll it to 0.
		Thread.sleep(1100);
		bar.performClick();
		assertEquals(500, page.webView.getScrollY());
		bar.performClick();
		bar.performClick();
		assertEquals(0, page.webView.getScrollY());
	}
}
