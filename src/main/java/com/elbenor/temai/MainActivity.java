/*
 * Main screen: a web page fragment for the home URL fills rel_content, and a left-menu fragment
 * sits behind it in the sliding layout. Menu picks and searches come back through MenuCallback and
 * open NewActivity. The menu is then closed on a later main-thread turn. Startup also registers a
 * home-key receiver, which onDestroy unregisters, registers for push and checks for updates. It
 * shows a loading dialog that is dismissed 1000 ms later through the same Handler.
 */
package com.elbenor.temai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.elbenor.temai.base.BaseSlidingFragmentActivity;
import com.elbenor.temai.fragment.LeftMenuFragment;
import com.elbenor.temai.fragment.MyWebViewFragment;
import com.elbenor.temai.util.AppUpdater;
import com.elbenor.temai.util.ExitHelper;
import com.elbenor.temai.util.HomeKeyWatcher;
import com.tencent.android.tpush.XGPushManager;

public class MainActivity extends BaseSlidingFragmentActivity implements LeftMenuFragment.MenuCallback {

	/**
	 * Package-visible so tests can read it; the tests check that it turns true after a homekey
	 * broadcast and stays false after a recentapps one.
	 */
	boolean homePressed;
	private Handler handler = new Handler();
	private ExitHelper exitHelper;
	private HomeKeyWatcher homeKeyWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qx_activity_main_content_layout);
		MyWebViewFragment webFragment = new MyWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putString("url", "http://deals.example/html/index.html");
		webFragment.setArguments(bundle);
		webFragment.setBackListener(new MainWebViewCallback(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.rel_content, webFragment).commit();

		// 左侧菜单
		setBehindLayout(R.layout.qx_activity_main_left_layout);
		LeftMenuFragment menuFragment = new LeftMenuFragment();
		menuFragment.setMenuCallback(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu, menuFragment).commit();

		exitHelper = new ExitHelper(this);
		homeKeyWatcher = new HomeKeyWatcher(this);
		homeKeyWatcher.setOnHomePressedListener(new MainHomeKeyHandler(this));
		homeKeyWatcher.startWatch();

		XGPushManager.registerPush(getApplicationContext(), new XgRegisterCallback(this));
		AppUpdater.getInstance().checkUpdate(this, false);

		ProgressDialog dialog = ProgressDialog.show(this, null, "正在加载...");
		handler.postDelayed(new ProgressDismissThread(this, dialog), 1000);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that startWatch registered in onCreate; without this call the
		// receiver would stay registered after the activity is destroyed.
		homeKeyWatcher.stopWatch();
		super.onDestroy();
	}

	/**
	 * 打开或关闭左侧菜单
	 */
	void toggleMenu() {
		toggle();
	}

	@Override
	public void onCategorySelected(String url, int pageType, String keyword) {
		Intent intent = new Intent(this, NewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("type", pageType);
		intent.putExtra("title", keyword);
		startActivity(intent);
		// Posted rather than called directly, so the menu closes only after the current click has
		// been handled. toggle flips the menu's state, so this relies on the menu being open when
		// the callback fires.
		handler.post(new ToggleMenuTask(this));
	}

	@Override
	public void onSearch(String keyword) {
		// Uri.encode percent-encodes the keyword as UTF-8, so "连衣裙 夏" becomes
		// %E8%BF%9E%E8%A1%A3%E8%A3%99%20%E5%A4%8F, with the space as %20 rather than +.
		onCategorySelected("http://dealapp.example/html/search.html?keyword=" + Uri.encode(keyword), 1, keyword);
	}

	/**
	 * 返回键：菜单打开时先由BaseSlidingFragmentActivity.onKeyUp关闭菜单，否则到这里由ExitHelper处理
	 */
	@Override
	public void onBackPressed() {
		exitHelper.handleKeyEvent(KeyEvent.KEYCODE_BACK, null);
	}
}
