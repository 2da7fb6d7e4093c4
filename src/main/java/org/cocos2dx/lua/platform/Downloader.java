/*
 * Downloads an APK from a URL on a worker thread while a modal progress dialog is shown, then
 * launches the system installer. showDownloadDialog must follow construction, because it creates
 * the dialog and progress bar that the Handler uses before it starts downloadApkThread. The thread
 * reports progress and outcome by sending message codes to mHandler, which updates the bar, shows
 * toasts and calls installApk on success. The URL and file name are static fields, so a new
 * instance overwrites them for any earlier one.
 */
package org.cocos2dx.lua.platform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
	private Context mContext;
	private Dialog mDownloadDialog;
	private ProgressBar mProgressBar;
	private String mSavePath;
	private int progress;
	public static String strurl;
	public static String urlname;

	public static final int NO_SDCARD = 1;
	public static final int INSUFFICIENT_STORAGE = 2;
	public static final int DOWNLOAD_ING = 3;
	public static final int DOWNLOAD_FAILED = 4;
	public static final int DOWNLOAD_SUCCESS = 5;

	/**
	 * Created with no Looper argument, this Handler binds to the looper of the thread that
	 * constructs the Downloader, so the cases below run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_SDCARD:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "sd卡不存在", Toast.LENGTH_LONG).show();
				break;
			case INSUFFICIENT_STORAGE:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "sd卡存储空间不足", Toast.LENGTH_LONG)
						.show();
				break;
			case DOWNLOAD_ING:
				// progress is written by the worker thread and read here, so the bar shows
				// whatever value was last stored.
				mProgressBar.setProgress(progress);
				break;
			case DOWNLOAD_FAILED:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败,请检查网络", Toast.LENGTH_LONG)
						.show();
				break;
			case DOWNLOAD_SUCCESS:
				mDownloadDialog.dismiss();
				installApk();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * mSavePath and urlname stay null when external storage is not mounted; in that case the
	 * thread sends NO_SDCARD before it uses them.
	 */
	public Downloader(Context c, String url) {
		strurl = url;
		mContext = c;
		if (isSdcardExist()) {
			mSavePath = getSDcardPath() + "/" + mContext.getPackageName()
					+ "/download";
			urlname = mContext.getPackageName() + ".apk";
		}
	}

	private class downloadApkThread extends Thread {
		/**
		 * Free bytes measured when the thread object is created, or -1 when storage is not
		 * mounted.
		 */
		private long leftStore;

		public downloadApkThread() {
			this.leftStore = getAvailableStore(getSDcardPath());
		}

		public long getAvailableStore(String filePath) {
			if (!isSdcardExist())
				return -1;

			StatFs statFs = new StatFs(filePath);
			long blocSize = statFs.getBlockSize();
			long availaBlock = statFs.getAvailableBlocks();
			// Free space is available blocks times block size; 1000 blocks of 4096 bytes give
			// 4,096,000.
			return availaBlock * blocSize;
		}

		@Override
		public void run() {
			int int_downloadSize = 0;
			InputStream input = null;
			FileOutputStream fileOutputStream = null;
			HttpURLConnection conn = null;
			try {
				if (!isSdcardExist()) {
					mHandler.sendEmptyMessage(NO_SDCARD);
					return;
				}
				File storeDir = new File(mSavePath);
				if (!storeDir.exists())
					storeDir.mkdirs();
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				// mSavePath is reassigned here to a "download" folder at the storage root, and
				// both the written file and installApk use this new value.
				mSavePath = sdpath + "download";
				URL url = new URL(strurl);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int int_totalSize = conn.getContentLength();

				// A content length of -1, which getContentLength returns when the server sends
				// none, is not greater than leftStore here, so the download goes ahead.
				if (int_totalSize > leftStore) {
					mHandler.sendEmptyMessage(INSUFFICIENT_STORAGE);
					return;
				}
				input = conn.getInputStream();

				File fileStore = new File(mSavePath);
				if (!fileStore.exists())
					fileStore.mkdir();

				File file = new File(mSavePath, urlname);
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				for (;;) {
					int temp = input.read(buffer);
					count += temp;
					int_downloadSize = count;
					// Bytes so far over the total, as a percentage: 512 of 2048 bytes gives 25.
					// The float division keeps this from truncating to 0.
					progress = (int) (((float) int_downloadSize / int_totalSize) * 100);
					mHandler.sendEmptyMessage(DOWNLOAD_ING);
					// read returns -1 at the end of the stream, which ends the loop and reports
					// success.
					if (temp <= 0) {
						mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						mDownloadDialog.dismiss();
						break;
					}
					fileOutputStream.write(buffer, 0, temp);
				}
			} catch (Exception e) {
				// Any exception, such as a malformed URL or an I/O error, is reported to the
				// handler as DOWNLOAD_FAILED.
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} finally {
				// The finally block runs on every path, including the early returns above, so the
				// stream, file and connection are always released.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	private String getSDcardPath() {
		File sdDir = null;
		if (isSdcardExist())
			sdDir = Environment.getExternalStorageDirectory();
		// Null when storage is not mounted.
		return sdDir != null ? sdDir.toString() : null;
	}

	private boolean isSdcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		LinearLayout layout = new LinearLayout(mContext);
		mProgressBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		layout.setGravity(Gravity.CENTER);
		// The bar is 300 by 20 pixels.
		layout.addView(mProgressBar, 300, 20);
		builder.setView(layout);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		mDownloadDialog.setCancelable(false);
		// The download starts only after mProgressBar and mDownloadDialog exist, since the handler
		// uses both.
		downloadApk();
	}

	private void downloadApk() {
		new downloadApkThread().start();
	}

	private void installApk() {
		File apkfile = new File(mSavePath, urlname);
		// Nothing happens if the downloaded file is missing.
		if (!apkfile.exists()) {
			return;
		}
		chmod("777", apkfile.getAbsolutePath());

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// NEW_TASK is required when starting an activity from a Context that is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	private void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime run = Runtime.getRuntime();
			// The process is started but not waited on, and any exception is swallowed, so
			// installApk continues either way.
			run.exec(command);
		} catch (Exception e) {
		}
	}
}
