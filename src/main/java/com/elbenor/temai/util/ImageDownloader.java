/*
 * Downloads a list of image URLs one at a time on a single-thread executor into a save directory.
 * start queues a DownloadTask per URL. Each task calls downloadFile, keeps image files in the
 * shared downloadedFiles list and calls onItemFinished. That method counts completions under a
 * static lock and, once the count equals the URL total, shuts the executor down and hands the list
 * to the listener. Files already in the directory are reused without a network request.
 */
package com.elbenor.temai.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ImageDownloader {
	private static String TAG = "ImageDownloder";
    private ExecutorService executor = null;
    private String saveDir;
    /**
     * Raised once per finished task under lock; reaching urls.size() marks the batch complete.
     */
    private int completedCount = 0;
    private List urls;
    /**
     * Created by the first DownloadTask that runs and passed to onComplete.
     */
    List downloadedFiles = null;
    DownloadListener listener;

    /**
    *
    * @param saveDir String directory to save downloaded images
    * @param urls list of String image urls
    * @param listener receives progress, completion and error callbacks
    */
    public ImageDownloader(String saveDir, List urls,
          DownloadListener listener) {
      executor = Executors.newSingleThreadExecutor();
      this.saveDir = saveDir;
      this.urls = urls;
      this.listener = listener;
    }

    /**
     * Creates the save directory if needed, then queues every URL. A rejected or failed submission
     * reports onError but never counts toward completion.
     */
    public void start() {
      File d = new File(saveDir);
      if (!d.exists()) {
          d.mkdirs();
      }

      Iterator it = urls.iterator();
      while (it.hasNext()) {
          String url = (String) it.next();
          try {
              executor.execute(new DownloadTask(this, url));
          } catch (RejectedExecutionException e) {
              e.printStackTrace();
              Log.e(TAG, "thread pool rejected error");
              listener.onError();
          } catch (Exception e) {
              e.printStackTrace();
              listener.onError();
          }
      }
    }

    boolean isImageFile(File file) {
      // Matches names ending in jpg, gif, bmp or png in any case, with at least one character
      // before the dot; photo.PNG matches, photo.jpeg does not.
      return file.getName().matches("(?i).+?\\.(jpg|gif|bmp|png)");
    }

    File downloadFile(String url) {
      // The name is everything after the last slash, so two URLs that end in the same name share
      // one file.
      String fileName = fileNameFromUrl(url);
      File file = new File(saveDir, fileName);
      // An existing file is returned at once, even when it is not an image; the caller filters it.
      if (file.exists() && file.isFile()) {
          return file;
      }

      HttpURLConnection urlConnection = null;
      BufferedOutputStream out = null;

      try {
          URL imgURL = new URL(url);
          urlConnection = (HttpURLConnection) imgURL.openConnection();
          InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
          out = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);

          int b;
          // Copies byte by byte through 8 KB buffers.
          while ((b = in.read()) != -1) {
              out.write(b);
          }
              // The finally block still runs before the caller gets the file, and its close writes
              // the buffered tail to disk.
              return file;
      } catch (IOException e) {
          Log.e(TAG, "download " + url + " error");
          // A partly written file is removed, so a later run does not take it for a finished one.
          file.delete();
          // After onError control falls through to return null, and the task still counts the item
          // as finished.
          listener.onError();
      } finally {
          if (urlConnection != null) {
              urlConnection.disconnect();
          }
          if (out != null) {
              try {
                  out.close();
              } catch (final IOException e) {
                  Log.e(TAG, "Error in downloadBitmap - " + e);
              }
          }
      }

      return null;
    }

    final void onItemFinished() {
      // lock is static, so completions from every ImageDownloader instance share this one monitor.
      synchronized (lock) {
          completedCount++;
          // With three URLs the third call completes the batch; with an empty URL list no task
          // runs and the listener is never called.
          if (completedCount == urls.size()) {
              Log.d(TAG, "download finished total " + completedCount);
              if (executor != null) {
                  executor.shutdown();
                  executor = null;
              }
              listener.onComplete(downloadedFiles);
          }
      }
    }

    private String fileNameFromUrl(String url) {
      // lastIndexOf returns -1 when there is no slash, so the whole URL becomes the name.
      return url.substring(url.lastIndexOf("/")+1);
    }

    private static Object lock = new Object();
    
    public static interface DownloadListener {
      /**
       * position is the 1-based index of the item about to be downloaded.
       */
      void onProgress(int position);
      void onComplete(List downloadedFiles);
      void onError();
    }

    public void cancel() {
      if (executor != null && !executor.isShutdown()) {
          // Queued tasks never run, so their items never reach onItemFinished and onComplete is
          // not called for the batch.
          executor.shutdownNow();
      }
    }
  }
