/*
 * Robolectric tests for the util package: the updater's check, offer, download and install flow
 * and its handler outcomes, version XML parsing, the WebView whitelist filter, login scripts,
 * share toasts, the image downloader and double-Back exit. Background work is awaited by polling
 * that idles the main looper between sleeps, so results posted to the UI thread get run. Each
 * StandInServer is stopped in a finally block, so a failed assertion does not leave it serving
 * into later tests. AppUpdater is a shared singleton, so freshUpdater resets it before use.
 */
package com.elbenor.temai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbenor.temai.MainActivity;
import com.elbenor.temai.R;
import com.elbenor.temai.fragment.MyWebViewFragment;
import com.elbenor.temai.stubs.StandInServer;
import com.elbenor.temai.update.AppVersionInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * Fresh directories for each test, deleted afterwards; they serve as the empty server root and
	 * as the image site and save folders.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs the tasks due now on the main looper, since Robolectric keeps posted messages queued
	 * until the looper is idled.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for the work of background threads. */
	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms (about 10 seconds). The condition is checked before each
		// sleep, so one that already holds returns at once; one that never holds fails the final
		// assertTrue.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Throws ClassCastException if the id is not a TextView in that dialog's layout.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Clears the context, apk path and dialogs left by earlier tests, since a still-showing dialog
	 * from a previous run could satisfy a later wait.
	 */
	private static AppUpdater freshUpdater(Activity activity) {
		AppUpdater updater = AppUpdater.getInstance();
		updater.context = activity;
		updater.apkPath = "";
		updater.resultDialog = updater.updateDialog = null;
		updater.loadingDialog = null;
		return updater;
	}

	@Test
	public void updateCheckOffersDownloadThatInstallsTheApk() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppUpdater updater = freshUpdater(activity);
		// The SD card toast checked later appears both for removed storage and for a download that
		// fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer server = new StandInServer(StandInServer.FILES);
		try {
			updater.checkUpdate(activity, true);
			// The loading dialog is up at once, before the background check answers.
			assertEquals("正在检测，请稍候...", shadowOf(updater.loadingDialog).getMessage().toString());
			await(() -> updater.updateDialog != null && updater.updateDialog.isShowing());
			assertNull(updater.loadingDialog);
			Dialog offer = updater.updateDialog;
			assertEquals("检查更新", text(offer, R.id.dialog_title));
			assertTrue(text(offer, R.id.dialog_content).contains("修复已知问题"));
			assertEquals("稍后再说", text(offer, R.id.dialog_left_bt));
			// The right button accepts the offer: the offer closes and the download dialog opens
			// in its place.
			offer.findViewById(R.id.dialog_right_bt).performClick();
			assertFalse(offer.isShowing());
			assertTrue(updater.downloadDialog.isShowing());
			await(() -> !updater.downloadDialog.isShowing());
			assertTrue(updater.progressBar.getProgress() > 0);
			// The pattern allows one digit before the point, so a file of 10 MB or more would fail
			// this check.
			assertTrue(updater.progressText.getText().toString().matches("\\d\\.\\d\\dMB/\\d\\.\\d\\dMB"));
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertTrue(apk.getName().equals("dealapp_1.1.apk") && apk.length() > 0);

			// A repeated download ends in an install intent for the same file.
			updater.showDownloadDialog();
			await(() -> !updater.downloadDialog.isShowing());
			assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());

			// Without the flag preference, "later" only closes the dialog; the 300 ms sleep would
			// let a background download show up if one had started.
			apk.delete();
			updater.showUpdateDialog();
			updater.updateDialog.findViewById(R.id.dialog_left_bt).performClick();
			Thread.sleep(300);
			assertFalse(updater.updateDialog.isShowing() || apk.exists());
			// With flag set to 1, "later" fetches the apk in the background: the file appears, but
			// no install activity starts.
			PreferenceUtil.save(activity, "flag", "1");
			updater.showUpdateDialog();
			updater.updateDialog.findViewById(R.id.dialog_left_bt).performClick();
			await(apk::exists);
			assertNull(shadowOf(activity).getNextStartedActivity());

			apk.delete();
			// A file the server does not have makes the download fail, which ends in the storage
			// toast.
			updater.downloadUrl = "http://update.example/android/temai/gone.apk";
			updater.showDownloadDialog();
			await(() -> !updater.downloadDialog.isShowing());
			assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	/**
	 * Message what 1 carries an AppVersionInfo and 0 means the check failed. A handler made with
	 * true reports "already latest" and failures in resultDialog; one made with false stays silent
	 * in both cases.
	 */
	@Test
	public void updateHandlerOutcomes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppUpdater updater = freshUpdater(activity);
		updater.versionCode = 1;
		AppVersionInfo same = new AppVersionInfo();
		same.setVersionCode(1);
		new UpdateHandler(updater, false).handleMessage(Message.obtain(null, 1, same));
		new UpdateHandler(updater, false).handleMessage(Message.obtain(null, 0));
		assertNull(ShadowDialog.getLatestDialog());
		new UpdateHandler(updater, true).handleMessage(Message.obtain(null, 1, same));
		assertEquals("您当前已经是最新版本", text(updater.resultDialog, R.id.dialog_content));
		new UpdateHandler(updater, true).handleMessage(Message.obtain(null, 0));
		assertEquals("暂无网络，无法获取版本更新信息", text(updater.resultDialog, R.id.dialog_content));
		updater.resultDialog.findViewById(R.id.dialog_left_bt).performClick();
		assertFalse(updater.resultDialog.isShowing());

		AppVersionInfo newer = new AppVersionInfo();
		newer.setVersionCode(2);
		newer.setUpdateLog("新版本");
		// A newer version is offered even by the silent handler.
		new UpdateHandler(updater, false).handleMessage(Message.obtain(null, 1, newer));
		assertEquals("新版本", text(updater.updateDialog, R.id.dialog_content));

		// With storage removed, cancel sets cancelled and closes the dialog; a new download shows
		// the SD toast within 500 ms of looper time.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		updater.updateDialog.findViewById(R.id.dialog_right_bt).performClick();
		updater.downloadDialog.findViewById(R.id.btn_cancle).performClick();
		assertTrue(updater.cancelled);
		assertFalse(updater.downloadDialog.isShowing());
		updater.showDownloadDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

		// An empty server root has no version file, so the check ends like a network failure.
		StandInServer empty = new StandInServer(folder.newFolder());
		try {
			updater.checkUpdate(activity, true);
			await(() -> updater.loadingDialog == null);
		} finally {
			empty.stop();
		}
		assertEquals("暂无网络，无法获取版本更新信息", text(updater.resultDialog, R.id.dialog_content));
	}

	@Test
	public void versionInfoParsing() throws Exception {
		AppVersionInfo info = AppVersionInfo.parse(new ByteArrayInputStream(("<info><versionCode>3</versionCode>"
				+ "<versionName>1.3</versionName><downloadUrl>http://u.example/a.apk</downloadUrl>"
				+ "<updateLog>修复</updateLog></info>").getBytes("UTF-8")));
		assertEquals(3, info.getVersionCode());
		assertEquals("1.3", info.getVersionName());
		assertEquals("http://u.example/a.apk", info.getDownloadUrl());
		assertEquals("修复", info.getUpdateLog());
		// A root tag other than info gives null, and so does truncated XML, without an exception.
		assertNull(AppVersionInfo.parse(new ByteArrayInputStream("<other><versionCode>3</versionCode></other>".getBytes())));
		assertNull(AppVersionInfo.parse(new ByteArrayInputStream("<info><versionCode>3</info".getBytes())));
	}

	@Test
	public void requestFilterFollowsTheWhitelist() throws Exception {
		StandInServer server = new StandInServer(StandInServer.FILES);
		try {
			// Runs the loader on this thread; status 1 afterwards shows that the whitelist was
			// loaded.
			new WhitelistLoader(null).run();
		} finally {
			server.stop();
		}
		assertEquals(1, NetConfig.status);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyWebViewFragment page = (MyWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.rel_content);
		// Host matching ignores case.
		assertTrue(NetConfig.getInstance(main).isWhitelisted("http://DEALS.example/html/index.html"));
		WebView web = page.webView;
		// A request off the whitelist is answered with a single space, so the page never gets the
		// real script. A whitelisted host passes (null), and a whitelisted name that appears only
		// in the query does not help.
		WebResourceResponse blocked = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://ads.other/x.js");
		assertEquals(" ", new String(blocked.getData().readAllBytes()));
		assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://shop.example/x.js"));
		assertNotNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://ads.other/x.js?from=deals.example"));
		// With status 0 filtering is off, and every request passes.
		NetConfig.status = 0;
		assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://ads.other/x.js"));
	}

	@Test
	public void loginScriptByTypeWithEscapedValues() {
		// Only a Context is needed, so the activity is not set up.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		LoginHelper.saveWeChatUser(activity, "o'1", "a\\b\nc", "h", "u");
		// Values are escaped for single-quoted JavaScript: ' becomes \', a backslash is doubled
		// and a newline becomes \n. Type 1 gives the four-argument wx callback, 2 the qq callback
		// without the last value, and any other type null.
		assertEquals("javascript:android_wx_login_callback('h','a\\\\b\\nc','o\\'1','u')", LoginHelper.getLoginScript(activity, 1));
		assertEquals("javascript:android_qq_login_callback('h','a\\\\b\\nc','o\\'1')", LoginHelper.getLoginScript(activity, 2));
		assertNull(LoginHelper.getLoginScript(activity, 3));
	}

	@Test
	public void shareErrorAndCancelAreToasted() {
		ShareManager helper = ShareManager.getInstance("u", "t", "c", "p");
		// The callback posts its toast to the main looper, so the looper is idled before the toast
		// text is read.
		helper.callback.onError(null, 9, new Throwable("x"));
		idle();
		assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
		helper.callback.onCancel(null, 9);
		idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imageDownloaderDropsNonImagesReusesFilesAndSurvivesFailures() throws Exception {
		// a.jpg holds one byte and n.txt is not an image; old.PNG already sits in saveDir with two
		// bytes.
		File root = folder.newFolder("site");
		new File(root, "img.example").mkdirs();
		Files.write(new File(root, "img.example/a.jpg").toPath(), new byte[] { 1 });
		Files.write(new File(root, "img.example/n.txt").toPath(), new byte[] { 2 });
		File saveDir = folder.newFolder("save");
		Files.write(new File(saveDir, "old.PNG").toPath(), new byte[] { 3, 3 });
		List<Object> events = new ArrayList<Object>();
		Semaphore done = new Semaphore(0);
		ImageDownloader.DownloadListener listener = new ImageDownloader.DownloadListener() {
			public void onProgress(int position) {
				events.add(position);
			}

			public void onComplete(List files) {
				events.add(files);
				done.release();
			}

			public void onError() {
				events.add("error");
			}
		};
		StandInServer server = new StandInServer(root);
		try {
			new ImageDownloader(saveDir.getPath(), Arrays.asList("http://img.example/a.jpg", "http://img.example/gone.gif",
					"http://img.example/n.txt", "http://img.example/old.PNG"), listener).start();
			assertTrue(done.tryAcquire(10, TimeUnit.SECONDS));
		} finally {
			server.stop();
		}
		// The missing gif adds one onError without ending the run, and the text file is dropped.
		// The existing old.PNG, matched despite its upper-case extension, is returned as it was,
		// with two bytes, not fetched again.
		assertEquals(Arrays.asList(1, 2, "error", 2, 2, Arrays.asList(new File(saveDir, "a.jpg"), new File(saveDir, "old.PNG"))),
				events);
		assertEquals(2, new File(saveDir, "old.PNG").length());

		// a download that breaks off leaves no part of the picture behind to be taken for it next time
		try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Accepts one connection on a free loopback port and replies with a chunk that claims
			// 9 bytes but sends only 3, then closes, so the download breaks partway.
			new Thread(() -> {
				try (Socket s = cut.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads request headers up to the blank line before replying.
					while (!request.readLine().isEmpty()) {
					}
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\nabc".getBytes());
				} catch (IOException e) {
				}
			}).start();
			new ImageDownloader(saveDir.getPath(), Arrays.asList("http://127.0.0.1:" + cut.getLocalPort() + "/cut.jpg"), listener).start();
			// onComplete still arrives after the broken download.
			assertTrue(done.tryAcquire(10, TimeUnit.SECONDS));
		}
		assertFalse(new File(saveDir, "cut.jpg").exists());
	}

	@Test
	public void firstBackWarnsAndIsForgottenAfterTwoSeconds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExitHelper exit = new ExitHelper(activity);
		// Keys other than Back are not handled. Back is consumed with a toast, and the pending
		// exit is cleared exactly at 2000 ms without finishing the activity.
		assertFalse(exit.handleKeyEvent(KeyEvent.KEYCODE_MENU, null));
		assertTrue(exit.handleKeyEvent(KeyEvent.KEYCODE_BACK, null));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertTrue(exit.exitPending);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertTrue(exit.exitPending);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(exit.exitPending);
		assertFalse(activity.isFinishing());
	}
}
