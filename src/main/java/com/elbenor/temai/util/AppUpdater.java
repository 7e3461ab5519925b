/*
 * Checks for and installs a newer build of the app. checkUpdate records the context, reads the
 * installed version, may show a loading dialog, and starts a VersionCheckThread that reports to an
 * UpdateHandler; both receive this instance. The download dialog starts a worker running
 * ApkDownloadTask, whose messages reach ApkDownloadHandler, which reads the progress fields here
 * and finally calls installApk. The fields are package-visible because those collaborators read
 * and write them directly. The context must be set by checkUpdate before any dialog or install
 * method runs.
 */
package com.elbenor.temai.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbenor.temai.R;
import com.elbenor.temai.dialog.UpdateDialog;
import com.elbenor.temai.update.AppVersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {

    private final static String VERSION_INFO_URL = "http://update.example/android/temai/versioninfo.xml";

    private static AppUpdater instance;
    Context context;
    /**
     * Set to true by UpdateCancelListener when the download dialog is cancelled. getInstance
     * clears it, so a cancel from an earlier run does not carry into the next one.
     */
    boolean cancelled;

    String updateMessage = "";
    int versionCode;
    String downloadUrl = "";
    String apkPath = "";
    String updateDir;
    String tmpPath;
    AppVersionInfo updateInfo;
    /**
     * Progress value for the bar. totalSize and downloadedSize are ready-made strings that
     * ApkDownloadHandler shows as "downloaded/total".
     */
    int progress;
    String totalSize;
    String downloadedSize;

    private String versionName = "";

    UpdateDialog resultDialog;
    private Button cancelButton;
    Dialog downloadDialog;
    ProgressBar progressBar;
    TextView progressText;

    UpdateDialog updateDialog;

    ProgressDialog loadingDialog;

    private Thread downloadThread;

    private AppUpdater() {
    }

    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        // The flag is reset on every call, not just when the instance is created.
        instance.cancelled = false;
        return instance;
    }

    /**
     * The handler is built during field initialisation with the no-argument Handler constructor,
     * so it binds to the Looper of the thread that first calls getInstance. Its messages run on
     * that thread.
     */
    Handler downloadHandler = new ApkDownloadHandler(this);

    /**
     * 检查版本更新，isManual为true时显示检测中的进度框
     */
    public void checkUpdate(Context context, boolean isManual) {
        this.context = context;
        // Fills versionName and versionCode before the check thread starts, so the thread that
        // receives this instance sees the installed version.
        loadVersionInfo();
        // On the first manual check the loading dialog is created, cancelable and indeterminate.
        // On later calls, if the loading or result dialog is still visible, the method returns
        // before a second check thread starts.
        if (isManual) {
            // 手动检查时显示状态框
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog.show(this.context, null, "正在检测，请稍候...", true, true);
            } else if (loadingDialog.isShowing() ||
                    (resultDialog != null && resultDialog.isShowing())) {
                return; // 被其它操作显示，忽略
            } else {
                loadingDialog.show();
            }
        }
        UpdateHandler handler = new UpdateHandler(this, isManual);
        new VersionCheckThread(this, handler).start();
    }

    /**
     * Replaces any earlier result dialog with a new one. An errorCode of 0 means up to date and 1
     * means no network; any other code leaves the content text unset. The right button is hidden
     * and the left one dismisses through DismissClickListener.
     */
    final void showResultDialog(int errorCode) {
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        resultDialog = new UpdateDialog(context, R.style.MyDialog);
        resultDialog.show();
        resultDialog.setTitle("更新提示");
        if(errorCode == 0) {
            resultDialog.setContentText("您当前已经是最新版本");
        } else if(errorCode == 1) {
            resultDialog.setContentText("暂无网络，无法获取版本更新信息");
        }
        resultDialog.hideRightButton();
        resultDialog.setLeftText("确定");
        resultDialog.setLeftClickListener(new DismissClickListener(this));
    }


    /**
     * Each runnable is built once per instance and reused for every new Thread that startDownload
     * or startTask creates.
     */
    private Runnable downloadRunnable = new ApkDownloadTask(this);
    private Runnable silentDownloadRunnable = new SimpleApkDownloadTask(this);

    /**
     * If the package lookup throws, the previous values stay. On a first run they are versionName
     * "" and versionCode 0.
     */
    private void loadVersionInfo() {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * The update dialog is reused. Its text and listeners are set only while it is not showing, so
     * a repeat call during display changes nothing. updateMessage must be filled before this is
     * called.
     */
    final void showUpdateDialog() {
        if(updateDialog == null) {
            updateDialog = new UpdateDialog(context, R.style.MyDialog);
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
            updateDialog.setTitle("检查更新");
            updateDialog.setContentText(updateMessage);
            updateDialog.setLeftText("稍后再说");
            updateDialog.setRightText("现在升级");
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setLeftClickListener(new LaterClickListener(this));
            updateDialog.setRightClickListener(new UpgradeClickListener(this));
        }
    }

    /**
     * Builds a new progress dialog on each call and keeps its bar and text views for
     * ApkDownloadHandler, then starts the download right away. The back key goes to
     * UpdateCancelListener and the button goes to CancelClickListener.
     */
    final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.qx_view_app_update_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        progressText = (TextView) v.findViewById(R.id.update_progress_text);
        cancelButton = (Button) v.findViewById(R.id.btn_cancle);
        builder.setView(v);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        builder.setOnCancelListener(new UpdateCancelListener(this));
        downloadDialog = builder.create();
        // Touching outside does not close it; only the back key or the cancel button does.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * Type 0 starts the same download as the dialog path but shows no dialog. Type 1 runs the
     * silent task. Other values do nothing. Each start replaces the downloadThread reference
     * without touching any earlier thread.
     */
    final void startTask(int taskType) {
        switch (taskType) {
            case 0:
                this.startDownload();
                break;
            case 1:
                this.downloadThread = new Thread(silentDownloadRunnable);
                this.downloadThread.start();
                break;
        }
    }

    final void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * A blocking network call, so it must run off the main thread. The caller owns and closes the
     * returned stream. Any response other than 200 throws, for example a 404 becomes an
     * IOException with message "HTTP 404".
     */
    final InputStream openVersionInfoStream() throws IOException {
        //建立连接
        URL url = new URL(VERSION_INFO_URL);
        HttpURLConnection httpUrl = (HttpURLConnection) url.openConnection();
        httpUrl.setRequestMethod("GET");
        // Only a 5000 ms connect timeout is set; reads use the connection's default.
        httpUrl.setConnectTimeout(5000);
        //获取内容
        if (httpUrl.getResponseCode() == 200) {
            return httpUrl.getInputStream();
        } else {
            throw new IOException("HTTP " + httpUrl.getResponseCode());
        }
    }

}
