/*
 * Robolectric tests that drive the real activities on the paused main looper. They cover launch
 * through the splash, main-screen setup, menu navigation and search, back handling, the home-key
 * broadcast, the WeChat entry activity, the application class, and R ids matching the packaged
 * resources. Delayed work only runs when a test moves the looper clock forward with idle.
 * startMain builds MainActivity through setup(), which creates, starts and resumes it.
 */
package com.elbenor.temai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenor.temai.base.AppContext;
import com.elbenor.temai.dialog.UpdateDialog;
import com.elbenor.temai.fragment.MyWebViewFragment;
import com.elbenor.temai.stubs.StandInServer;
import com.elbenor.temai.util.Logger;
import com.elbenor.temai.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static void idle(long millis) {
		// idleFor moves the looper clock forward by millis and runs every task that falls due, so
		// postDelayed delays such as the splash's and the loading dialog's fire in a fixed order
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static MyWebViewFragment page(MainActivity main) {
		return (MyWebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.rel_content);
	}

	@Test
	public void launchShowsSplashThenMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		assertTrue(shadowOf(splash).getContentView() instanceof android.widget.ImageView);
		splash.onBackPressed();
		// After 400 ms nothing has been started, and the back press has not finished the splash.
		// 100 ms more, 500 in all, lets the splash start MainActivity and finish.
		idle(400);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		idle(100);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenLoadsHomePageWithMenuBehindAndChecksForUpdate() throws Exception {
		StandInServer server = new StandInServer(StandInServer.FILES);
		try {
			// Logging is on only while the activity starts, so the push-registration failure line
			// is captured under the qx_tejiahui tag.
			Logger.enabled = true;
			MainActivity main = startMain();
			Logger.enabled = false;
			assertEquals("http://deals.example/html/index.html", shadowOf(page(main).webView).getLastLoadedUrl());
			assertFalse(main.getSlidingMenu().isMenuShowing());
			assertEquals(View.GONE, main.findViewById(R.id.left_menu).getVisibility());
			assertTrue(ShadowLog.getLogsForTag("qx_tejiahui").stream().anyMatch(l -> l.msg.startsWith("---信鸽注册失败")));
			// get() throws if no ProgressDialog was shown, so this doubles as a check that the
			// loading dialog appeared.
			Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
			assertTrue(loading.isShowing());
			// Matches the 1000 ms postDelayed in onCreate that dismisses the loading dialog.
			idle(1000);
			assertFalse(loading.isShowing());
			// The update dialog does not show up right away. The loop sleeps in real time and then
			// runs whatever has been posted to the main looper, giving up after 100 rounds of 100
			// ms, about 10 s.
			for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
				Thread.sleep(100);
				idle(0);
			}
			assertEquals("检查更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void menuButtonOpensMenuAndCategoryOpensItsPage() {
		MainActivity main = startMain();
		main.findViewById(R.id.actionbar_left_btn).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		ListView list = (ListView) main.findViewById(R.id.sliding_listView);
		// Menu position 4 is the category whose URL, title and page type 1 are asserted below.
		list.performItemClick(null, 4, 4);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://dealapp.example/html/cate_24.html", intent.getStringExtra("url"));
		assertEquals("美食", intent.getStringExtra("title"));
		assertEquals(1, intent.getIntExtra("type", 0));
		// The menu closes through a task posted by onCategorySelected, so it is still open until
		// the looper runs.
		idle(0);
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void menuSearchOpensSearchPageOrAsksForKeyword() {
		MainActivity main = startMain();
		main.toggle();
		idle(0);
		EditText text = (EditText) main.findViewById(R.id.sliding_seacher_text);
		// With an empty field the search button only toasts and starts nothing.
		main.findViewById(R.id.sliding_seacher_img).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		text.requestFocus();
		assertEquals("", text.getHint().toString());
		text.setText("连衣裙 夏");
		// IME_ACTION_DONE from the keyboard submits the search just as the search button does.
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("http://dealapp.example/html/search.html?keyword=%E8%BF%9E%E8%A1%A3%E8%A3%99%20%E5%A4%8F",
				intent.getStringExtra("url"));
		assertEquals("连衣裙 夏", intent.getStringExtra("title"));
		idle(0);
		assertFalse(main.getSlidingMenu().isMenuShowing());

		main.toggle();
		text.requestFocus();
		View menuRoot = (View) main.findViewById(R.id.sliding_listView).getParent();
		// A touch on the menu root outside the field takes focus from the field.
		menuRoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
		assertFalse(text.hasFocus());
		assertEquals("请输入关键字", text.getHint().toString());
	}

	@Test
	public void backClosesOpenMenuThenWarnsBeforeExit() {
		MainActivity main = startMain();
		main.toggle();
		// The first back closes the open menu without a toast; the second reaches ExitHelper,
		// which only warns and does not finish the activity.
		back(main);
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertNull(ShadowToast.getLatestToast());
		back(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	private static void back(Activity activity) {
		// Both down and up are dispatched because the menu is closed in onKeyUp, not on key down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeKeyBroadcastMarksHomePressed() {
		MainActivity main = startMain();
		// recentapps is the long press and must not set homePressed. The broadcast is delivered on
		// the main looper, hence idle(0) before each check.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		idle(0);
		assertFalse(main.homePressed);
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(0);
		assertTrue(main.homePressed);
	}

	@Test
	public void weChatEntryOpensAppOrShowsExtInfo() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// Without extInfo the entry activity forwards to the splash and finishes. With extInfo it
		// shows the text as a toast and starts nothing.
		assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());
		entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("extInfo", "来自微信")).setup().get();
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void applicationIsAppContextWithLoggerOff() {
		assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
		assertFalse(Logger.enabled);
	}

	@Test
	public void everyShippedResourceKeepsItsIdFromR() throws Exception {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Styleable entries are skipped because their int fields are attribute indexes,
				// not resource ids.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				// getIdentifier returns 0 for names that were not packaged, so those fields are
				// skipped and only shipped resources are compared with R's constants.
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.elbenor.temai");
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					shipped++;
				}
			}
		}
		// The lower bound guards against the lookup matching almost nothing, which would let the
		// loop pass without checking anything.
		assertTrue(shipped > 90);
	}
}
