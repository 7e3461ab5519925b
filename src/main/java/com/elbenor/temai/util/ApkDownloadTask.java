/*
 * Downloads the update APK on a background thread into a folder on external storage and reports to
 * the updater's downloadHandler: 1 for each progress step, 2 when the file is complete, and 0 on
 * failure. Data goes to a .tmp file that is renamed to the .apk name only at the end of the
 * stream. If the .apk already exists, it is installed without downloading. Paths, size texts,
 * progress and the cancelled flag are fields on AppUpdater that this task shares with the rest of
 * the updater.
 */
package com.elbenor.temai.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class ApkDownloadTask implements Runnable {

    final AppUpdater updater;

    ApkDownloadTask(AppUpdater updater) {
        this.updater = updater;
    }

	 @Override
	public void run() {
        try {
            // Both names contain the version name, so each version gets its own pair of files and
            // an APK of another version is never picked up.
            String apkName = "dealapp_" + updater.updateInfo.getVersionName() + ".apk";
            String tmpApk = "dealapp_" + updater.updateInfo.getVersionName() + ".tmp";
            // 判断是否挂载了SD卡
            if( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            } else {
                // If storage is mounted, the folder is created when missing and both paths are
                // set. If it is not, the paths keep whatever values they had, and a null apkPath
                // ends with message 0.
                updater.updateDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "dealapp" + "/Update/";
                File file = new File(updater.updateDir);
                if( !file.exists() ) {
                    file.mkdirs();
                }
                updater.apkPath = updater.updateDir + apkName;
                updater.tmpPath = updater.updateDir + tmpApk;
            }
            if( updater.apkPath == null || updater.apkPath == "" ) {
                updater.downloadHandler.sendEmptyMessage(0);
            } else {
                File f = new File(updater.apkPath);
                boolean update = true;
                if( !f.exists() ) {
                    update = true;
                } else {
                    // 安装包已存在，直接安装
                    updater.downloadDialog.dismiss();
                    updater.installApk();
                    update = false;
                }

                if( update ) {
                    File tmpFile = new File(updater.tmpPath);
                    FileOutputStream fos = new FileOutputStream(tmpFile);

                    URL url = new URL(updater.downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength(); //文件大小
                    InputStream is = conn.getInputStream();
                    DecimalFormat df = new DecimalFormat("0.00"); //格式化小数
                    // The total is shown in megabytes with two decimals: a length of 5242880 bytes
                    // gives 5.00MB.
                    updater.totalSize = df.format((float) length / 1024 / 1024) + "MB"; //总大小
                    int count = 0;
                    byte[] buf = new byte[1024];
                    while(true) {
                        int read = is.read(buf);
                        count += read;
                        updater.downloadedSize = df.format((float) count / 1024 / 1024) + "MB"; //已下载部分大小
                        // Progress is an int percentage: 2621440 of 5242880 bytes gives 50.
                        updater.progress = (int) ((float) count / length * 100); //更新进度
                        updater.downloadHandler.sendEmptyMessage(1);//更新状态
                        // read returns -1 at the end of the stream. Only then is the temp file
                        // renamed, and message 2 is sent only when the rename succeeds.
                        if( read <= 0 ) {
                            if( tmpFile.renameTo(f) ) { //重命名文件
                                updater.downloadHandler.sendEmptyMessage(2);//下载完
                            }
                            break;
                        }
                        fos.write(buf, 0, read);
                        // Cancellation is checked after each chunk is written. A cancel ends the
                        // loop without the rename, so the partial data stays in the .tmp file.
                        if(updater.cancelled) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            updater.downloadHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
            updater.downloadHandler.sendEmptyMessage(0);
        }
	}
}
