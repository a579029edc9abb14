/*
 * Downloads an APK behind a horizontal progress dialog and then opens the system installer.
 * checkUpdateInfo shows the dialog, names the target file in the app's external files directory
 * after the last URL segment, and starts a worker thread running downApk. The worker reports
 * progress, completion or failure to a main-looper Handler, which does all later dialog updates
 * and starts the install. The dialog's cancel button only sets a volatile flag that the read loop
 * checks between chunks.
 */
package com.symetro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.symetro.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apk（显示进度）并安装
 */
public class LoadApp {
	private static final int DOWN_UPDATE = 1;// 更新下载进度
	private static final int DOWN_OVER = 2;// 下载完成
	private static final int DOWN_ERROR = 3;// 下载失败
	private Context mContext;
	private String mUrl;
	private File mApkFile;
	private ProgressDialog mDialog;
	/**
	 * Written by the dialog button on the UI thread and read by the download thread, so it is
	 * volatile to make the write visible.
	 */
	private volatile boolean isCancel;

	public LoadApp(Context context, String url) {
		mContext = context;
		mUrl = url;
	}

	public void checkUpdateInfo() {
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setTitle(R.string.version_update_down);
		// Back press cannot dismiss it; the negative button sets the cancel flag and closes the
		// dialog.
		mDialog.setCancelable(false);
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.version_update_down_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击取消就停止下载
						isCancel = true;
					}
				});
		mDialog.show();
		// A URL ending in /release.apk saves to release.apk; with no slash, lastIndexOf gives -1
		// and the whole URL becomes the name.
		mApkFile = new File(mContext.getExternalFilesDir(null), mUrl.substring(mUrl.lastIndexOf("/") + 1));
		new Thread(new Runnable() {
			@Override
			public void run() {
				downApk();
			}
		}).start();
	}

	private void downApk() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			// Content length is -1 when the server does not send it, and then no progress messages
			// are posted.
			int length = conn.getContentLength();
			is = conn.getInputStream();
			fos = new FileOutputStream(mApkFile);
			byte[] buf = new byte[1024];
			long count = 0;
			int numread;
			// The flag is checked before each read, so at most one more chunk is written after
			// Cancel is pressed.
			while (!isCancel && (numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
				count += numread;
				if (length > 0) {
					// The percentage is computed in long before the cast so count * 100 cannot
					// overflow; 512000 of 2048000 bytes gives 25.
					handler.obtainMessage(DOWN_UPDATE, (int) (count * 100 / length), 0).sendToTarget();
				}
			}
			fos.close();
			is.close();
			if (isCancel) {
				// A cancelled download leaves a partial file, which is deleted; no message is sent
				// because the dialog is already closed.
				mApkFile.delete();
			} else {
				handler.sendEmptyMessage(DOWN_OVER);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DOWN_ERROR);
		} finally {
			// Closing again here covers the exception path; closeQuietly ignores IOException so
			// cleanup cannot replace the original failure.
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Bound to the main looper so the dialog, the toast and the installer start run on the UI
	 * thread whichever thread sends the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mDialog.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				mDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				mDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 安装下载的 apk
	 */
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Points at the downloaded file with the APK MIME type so the package installer handles
		// the intent.
		i.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start even when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
