/*
 * Hosts a pull-to-refresh WebView whose pages control the app through a JavaScript object named
 * "android". Most bridge calls become messages: UI work goes to handler (this fragment's
 * handleMessage), multi-image sharing goes to downloadHandler, and login results come back through
 * loginHandler. The arguments bundle chooses the layout by "type" and supplies the start URL,
 * title and share fields. Call order matters: onAttach stores the activity, onCreate builds the
 * bridge and handler, and onCreateView builds the views once, wires the WebView clients to this
 * fragment and loads the URL. Page events update the progress bars, the refresh label and the
 * failure state that reloadPage reads.
 */
package com.elbenor.temai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.qixiaokeji.pulldownrefresh.PullToRefreshWebView;
import com.qixiaokeji.webkit.MyDownloadListener;
import com.qixiaokeji.webkit.MyWebChromeClient;
import com.qixiaokeji.webkit.MyWebView;
import com.qixiaokeji.webkit.MyWebViewClient;
import com.elbenor.temai.MainActivity;
import com.elbenor.temai.R;
import com.elbenor.temai.base.AppContext;
import com.elbenor.temai.base.BaseFragment;
import com.elbenor.temai.listener.DoubleTapScrollListener;
import com.elbenor.temai.dialog.LoginDialog;
import com.elbenor.temai.util.ImageDownloader;
import com.elbenor.temai.util.Logger;
import com.elbenor.temai.util.LoginHelper;
import com.elbenor.temai.util.NetConfig;
import com.elbenor.temai.util.ShareManager;
import com.elbenor.temai.util.SystemUtils;
import com.elbenor.temai.util.ToastHelper;
import com.elbenor.temai.util.UserStore;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own Handler.Callback and as the listener for every client callback set in
 * initWebView, so all page events arrive in the methods below.
 */
public class MyWebViewFragment extends BaseFragment implements Handler.Callback, MyWebChromeClient.ProgressListener,
		MyWebViewClient.LoadErrorListener, MyWebViewClient.PageLoadListener, MyWebViewClient.RequestInterceptListener {

	private JsBridge jsBridge;
	public MyWebView webView;
	private View rootView;
	private PullToRefreshWebView refreshLayout;
	private ImageButton leftButton;
	private ImageButton rightButton;
	TextView titleView;
	private ProgressBar horizontalProgress;
	private ProgressBar circleProgress;
	/**
	 * Bound to handleMessage below. JavaScript-interface methods run off the UI thread, so they
	 * post codes here instead of touching views.
	 */
	Handler handler;
	/**
	 * Optional; ActionBarClickListener skips the left-button action while this is null.
	 */
	BackListener backListener;
	private Bundle arguments;
	/**
	 * Only setupTabs fills this, and only for type 0; otherwise the entries stay null, which
	 * clickTab checks.
	 */
	private RadioButton[] tabButtons = new RadioButton[5];
	/**
	 * Index i in tabIds, tabTitles and tabUrls describes the same tab. TabClickListener uses the
	 * button tag as that index, and cookieSync uses the last URL.
	 */
	private int[] tabIds = new int[] { R.id.tab_home, R.id.tab_10, R.id.tab_20, R.id.tab_yq, R.id.tab_wd };

	/**
	 * Page to load on retry: set from the arguments, by tab clicks, and by onReceivedError with
	 * the failing URL.
	 */
	public String currentUrl;
	/**
	 * True after a load error until reloadPage retries currentUrl.
	 */
	public Boolean loadFailed;

	int[] tabTitles = new int[] { R.string.app_name, R.string.tab_10_str, R.string.tab_20_str, R.string.tab_yq_str,
			R.string.tab_wd_str };

	String[] tabUrls = new String[] { "http://deals.example/html/index.html",
			"http://deals.example/html/ten.html", "http://deals.example/html/ten2.html",
			"http://deals.example/index.php/rebates", "http://deals.example/index.php/my/index" };

	Activity activity;

	ProgressDialog progressDialog;
	/**
	 * Shared with ImageDownloader; mulPicShare clears and refills it before each download request.
	 */
	List imageUrls = new ArrayList();
	ImageDownloader imageDownloader;
	String multiShareTitle;
	/**
	 * Target folder for downloaded share images, computed once when the class loads.
	 */
	static final String wxShareDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/deals_app"
			+ "/wxshare";
	/**
	 * A fixed locale keeps the refresh label's format independent of device settings.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * Passed to LoginHelper by the bridge's login methods. Created with the fragment, so it uses
	 * the looper of the thread that constructs the fragment.
	 */
	private Handler loginHandler = new LoginHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Dialogs, toasts and bridge calls all use this activity, so nothing below works before
		// attach.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsBridge = new JsBridge();
		// Handler(Callback) sends messages to handleMessage below on the creating thread's looper.
		handler = new Handler(this);
		loadFailed = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and then reused, so arguments are read and the start URL loaded
		// only on the first call; a missing arguments bundle fails here.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.qx_fragment_web_layout, null);
			arguments = this.getArguments();
			shareTitle = arguments.getString("shareTitle");
			shareContent = arguments.getString("shareContent");
			sharePic = arguments.getString("sharePic");
			shareUrl = arguments.getString("shareUrl");
			// type selects the layout: 0 is the main page with tabs, 1 a detail page, and 2 and 12
			// hide the bottom menu.
			int actionbaradvanceType = arguments.getInt("type");

			this.initViews();
			this.initWebView();

			this.setupActionBar(actionbaradvanceType);
			this.setupTabs(actionbaradvanceType);

			currentUrl = arguments.getString("url");
			if (!TextUtils.isEmpty(currentUrl)) {
				webView.loadUrl(currentUrl);
			}
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		horizontalProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_horizontal);
		circleProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_circle);

		// Needs the activity from onAttach; cancelling this dialog aborts the download through
		// CancelDownloadListener.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(String.format("正在下载第 %d 张图片", 1));
		progressDialog.setOnCancelListener(new CancelDownloadListener(this));
	}

	@SuppressLint("NewApi")
	public void initWebView() {
		this.refreshLayout = (PullToRefreshWebView) rootView.findViewById(R.id.pulltorefresh_webview_foods);
		this.webView = (MyWebView) refreshLayout.getRefreshableView();
		// Page script reaches JsBridge methods under the JavaScript name "android".
		this.webView.addJavascriptInterface(jsBridge, "android");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Switches to a software layer on API 11 and later; older versions lack this call, so
			// they skip it.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// A single client reports page start and finish, request interception and load errors back
		// to this fragment.
		MyWebViewClient client = new MyWebViewClient(this.getActivity());
		client.setPageLoadListener(this);
		client.setRequestInterceptListener(this);
		client.setLoadErrorListener(this);
		webView.setWebViewClient(client);

		MyWebChromeClient chromeClient = new MyWebChromeClient(this.getActivity());
		chromeClient.setProgressListener(this);
		webView.setWebChromeClient(chromeClient);

		webView.setDownloadListener(new MyDownloadListener(this.getActivity()));

		refreshLayout.setOnRefreshListener(new RefreshListener(this));

	}

	public void setupActionBar(int advanceType) {

		// For every type, taps on the top bar go to DoubleTapScrollListener, even for types whose
		// buttons are left unwired below.
		rootView.findViewById(R.id.top_actionbar).setOnClickListener(new DoubleTapScrollListener(webView));

		switch (advanceType) {

		case 0:
			leftButton = (ImageButton) rootView.findViewById(R.id.actionbar_left_btn);
			rightButton = (ImageButton) rootView.findViewById(R.id.actionbar_right_btn);
			this.titleView = (TextView) rootView.findViewById(R.id.actionbar_title);

			// One listener serves both buttons and tells them apart by view id.
			ActionBarClickListener listener = new ActionBarClickListener(this);

			leftButton.setOnClickListener(listener);
			rightButton.setOnClickListener(listener);
			break;
		case 1:
			leftButton = (ImageButton) rootView.findViewById(R.id.actionbar_left_btn);
			rightButton = (ImageButton) rootView.findViewById(R.id.actionbar_right_btn);
			int leftBtnTag = arguments.getInt("leftBtnTag");
			// leftBtnTag 0 shows the close icon; any other value shows the return icon.
			if(leftBtnTag == 0){
				leftButton.setImageResource(R.drawable.tejia_titlebar_close);
			}else{
				leftButton.setImageResource(R.drawable.tejia_titlebar_return);
			}
			titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
			titleView.setText(arguments.getString("title"));

			DetailActionBarClickListener detailListener = new DetailActionBarClickListener(this);
			leftButton.setOnClickListener(detailListener);
			rightButton.setOnClickListener(detailListener);
			break;
		}
	}

	public void setupTabs(int advanceType) {

		switch (advanceType) {
		case 0:
			// Tags each button with its index so TabClickListener can look up that tab's title and
			// URL.
			for (int i = 0, n = tabButtons.length; i < n; i++) {
				tabButtons[i] = (RadioButton) rootView.findViewById(tabIds[i]);
				tabButtons[i].setTag(i);
				tabButtons[i].setOnClickListener(tabClickListener);
			}
			break;
		case 1:
		case 2:
		case 12:
			// These types have no tabs, so tabButtons stays empty; types not listed here leave the
			// menu as laid out and unwired.
			rootView.findViewById(R.id.bottom_menu).setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("---onResume");
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 显示进度条
			showProgress(circleProgress);
			break;
		case 1:
			hideProgress(circleProgress);
			break;
		case 3:
			// 只有类型0和1的页面设置了标题
			if (titleView != null) {
				titleView.setText((String) msg.obj);
			}
			break;
		case 4:
			reloadPage();
			break;
		case 5:
			clickTab(msg.arg1);
			break;
		case 6:
			showWeChatInstallDialog();
			break;
		case 7:
			// 显示Toast
			ToastHelper.show(activity, msg.obj.toString());
			break;
		case 8:
			showLoginDialog();
			break;
		}
		return true;
	}

	/**
	 * Opened by bridge code 8; the listener gets the dialog itself along with the fragment.
	 */
	private void showLoginDialog() {
		LoginDialog loginDialog = new LoginDialog(activity, R.style.loginDialog);
		loginDialog.show();
		loginDialog.setButtonClickListener(new LoginOptionsClickListener(this,loginDialog));
		
	}

	/**
	 * Picks one of three recoveries. After onReceivedError it loads the failing URL and clears the
	 * flag. On the local error page it goes back in history, or loads currentUrl when there is no
	 * history. Otherwise it reloads the current page. Pull-down refresh and bridge code 4 both
	 * call it.
	 */
	public void reloadPage() {
		if (webView != null) {
			// 加载失败的直接重新加载
			if (loadFailed) {
				webView.loadUrl(currentUrl);
				loadFailed = false;
				// 使用error_network.html页加载失败后使用history加载
			} else if (webView.getUrl() != null && webView.getUrl().contains("error_network.html")) {
				if (webView.canGoBack()) {
					webView.goBack();

					// 如果没有history还是重新加载
				} else {
					webView.loadUrl(currentUrl);
				}
			} else {
				webView.reload();
			}
		}
	}

	class JsBridge {

		@JavascriptInterface
		public void qq_login() {
			Logger.debug("--- qq授权");
			LoginHelper.login(activity, new QQ(activity), loginHandler);
		}

		@JavascriptInterface
		public void wx_login() {
			Logger.debug("--- 微信授权");
			// If the WeChat package is missing, code 6 shows the install prompt instead of
			// starting login.
			if (SystemUtils.isAppInstalled(activity, "com.tencent.mm")) {
				LoginHelper.login(activity, new Wechat(activity), loginHandler);
			} else {
				handler.sendEmptyMessage(6);
			}
		}

		@JavascriptInterface
		public void setTitle(String t) {
			Message message = Message.obtain();
			message.what = 3;
			message.obj = t;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void showLoginWindow() {
			handler.sendEmptyMessage(8);
		}

		@JavascriptInterface
		public void refresh() {
			Message message = Message.obtain();
			message.what = 4;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void openNewWeb(String url, int leftBtnTag, String title) {
			openNewActivity(url, leftBtnTag, title);
		}

		@JavascriptInterface
		public void openNewWeb(String url, int leftBtnTag, String title, String shareTitle, String shareContent, String sharePic, String shareUrl) {
			openShareActivity(url, leftBtnTag, title, shareTitle, shareContent, sharePic, shareUrl);
		}

		@JavascriptInterface
		public void setShareData(String title, String url, String shareContent, String sharePic) {
			// Only stores the values; openShareWindow() and the right action-bar button read them
			// later.
			MyWebViewFragment.this.shareUrl = url;
			MyWebViewFragment.this.shareTitle = title;
			MyWebViewFragment.this.shareContent = shareContent;
			MyWebViewFragment.this.sharePic = sharePic;
		}

		@JavascriptInterface
		public void openShareWindow() {
			ShareManager.getInstance(shareUrl, shareTitle, shareContent, sharePic).showDialog(activity);
		}

		@JavascriptInterface
		public void openShareWindow(String title, String url, String shareContent, String sharePic) {
			ShareManager.getInstance(url, title, shareContent, sharePic).showDialog(activity);
		}

		@JavascriptInterface
		public void shareWechatMoments(String title, String shareContent, String sharePic,
				String shareUrl) {
			// Each argument passes through firstNonEmpty with a fixed fallback title, image, text
			// or link before sharing.
			title = ShareManager.firstNonEmpty(title, "特卖九块九包邮");
			sharePic = ShareManager.firstNonEmpty(sharePic, "http://deals.example/application_res/images/logo.png");
			shareContent = ShareManager.firstNonEmpty(shareContent,
					"特卖9.9元包邮邀请你加入，每天都有超低折扣商品包邮到家，还能签到领集分宝。");
			shareUrl = ShareManager.firstNonEmpty(shareUrl,
					"http://deals.example/index.php/invite/get_invite?invite_uid=121");
			ShareManager.getInstance(shareUrl, title, shareContent, sharePic).shareToWechatMoments(sharePic, shareUrl,
					title, shareContent);
		}

		@JavascriptInterface
		public void shareWechat(String title, String shareContent, String sharePic,
				String shareUrl) {
			title = ShareManager.firstNonEmpty(title, "特卖九块九包邮");
			sharePic = ShareManager.firstNonEmpty(sharePic, "http://deals.example/application_res/images/logo.png");
			shareContent = ShareManager.firstNonEmpty(shareContent,
					"特卖9.9元包邮邀请你加入，每天都有超低折扣商品包邮到家，还能签到领集分宝。");
			shareUrl = ShareManager.firstNonEmpty(shareUrl,
					"http://deals.example/index.php/invite/get_invite?invite_uid=121");
			ShareManager.getInstance(shareUrl, title, shareContent, sharePic).shareToWechat(sharePic, shareUrl,
					title, shareContent);
		}

		@JavascriptInterface
		public void toTab(int i) {
			// Posted to the UI thread, where clickTab ignores indices outside 0 to 4 and tabs that
			// were never built.
			Message message = Message.obtain();
			message.what = 5;
			message.arg1 = i;
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void clearUser() {
			UserStore.clearLoginInfo(activity);
			UserStore.clearUserInfo(activity);
			LoginHelper.clearWeChatUser(activity);
		}

		/**
		 * 同步cookie到webview
		 */
		@JavascriptInterface
		public void cookieSync() {
			// The cookies are synced against the last tab URL.
			UserStore.syncCookies(activity, tabUrls[4]);
		}

		/**
		 * 关闭当前活动回到首页
		 */
		@JavascriptInterface
		public void closeNewWeb() {
			AppContext.debugEnabled = true;
			Intent intent = new Intent(activity, MainActivity.class);
			// CLEAR_TOP finishes the activities above an existing MainActivity, so the home screen
			// comes back to the top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		/**
		 * 多图分享
		 */
		@JavascriptInterface
		public void mulPicShare(String title, String urlMap) {
			// Needs the WeChat package; without it, code 6 shows the install prompt and nothing is
			// downloaded.
			if (SystemUtils.isAppInstalled(activity, "com.tencent.mm")) {
				imageUrls.clear();
				multiShareTitle = title;
				// 先分割urls
				String[] urls = urlMap.split("\\|");
				for (String url : urls) {
					imageUrls.add(url);
				}
				// Code 1 makes DownloadHandler open the progress dialog and start downloading
				// these URLs.
				downloadHandler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(6);
			}
		}
		
		/**
		 * 剪贴板
		 */
		@JavascriptInterface
		public void copy(String text){
			SystemUtils.copyToClipboard(activity, text);
			Message msg = Message.obtain();
			msg.what = 7;
			msg.obj = "复制成功";
			handler.sendMessage(msg);
		}

	}

	/**
	 * These initialize at construction, before onCreate creates jsBridge, so they exist before any
	 * bridge call uses them.
	 */
	Handler downloadHandler = new DownloadHandler(this);
	ImageDownloader.DownloadListener downloadCallback = new DownloadProgressCallback(this);

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// The horizontal bar tracks page loading; circleProgress changes only through handler
		// codes 0 and 1.
		showProgress(horizontalProgress);
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		horizontalProgress.setProgress(newProgress);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// Ends any pull-to-refresh animation and updates the refresh label, even when no pull
		// started the load.
		refreshLayout.onPullDownRefreshComplete();
		updateRefreshTime();
		hideProgress(horizontalProgress);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// Storing the failing URL lets reloadPage retry exactly that page.
		loadFailed = true;
		currentUrl = failingUrl;
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

		// Filtering applies only when a NetConfig exists and the global status is 1. A URL that is
		// not whitelisted gets a one-space text/plain body instead of the network response, and
		// returning null lets the WebView load normally.
		if (netConfig != null && NetConfig.status == 1) {
			// 是否是针对待加载图片来屏蔽
			if (!netConfig.isWhitelisted(url)) {
				// 需要过滤
				ByteArrayInputStream response = new ByteArrayInputStream(" ".getBytes());
				return new WebResourceResponse("text/plain", "gbk", response);
			}
		}

		return null;
	}

	public void setBackListener(BackListener l) {
		this.backListener = l;
	}

	public static interface BackListener {
		void onLeftClick();
	}

	private String formatTime(long time) {
		// Zero maps to an empty label; updateRefreshTime always passes the current time, so its
		// label is never empty.
		return (0 == time) ? "" : dateFormat.format(new Date(time));
	}

	private void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshLayout.setLastUpdatedLabel(label);
	}

	private void clickTab(int index) {
		// Rejects indices outside the array and buttons that were never built, since only type 0
		// fills tabButtons; performClick then runs TabClickListener as a real tap would.
		if (index >= 0 && index < tabButtons.length && null != tabButtons[index]) {
			tabButtons[index].performClick();
		}
	}

	public void openShareDialog() {
		// Uses the share fields from the arguments or from the last setShareData call.
		ShareManager.getInstance(shareUrl, shareTitle, shareContent, sharePic).showDialog(activity);
	}
}
