/*
 * The dialog shows a new version's number, size and change notes, then downloads and installs that
 * APK. initData must run before the dialog is shown, because it fills the views and attaches every
 * click listener. OK switches to the download view and starts a worker thread, which writes into a
 * .tmp file and sends progress to the UI through handler. At the end of the stream the temporary
 * file is renamed to the .apk, and installApk launches it only if its package name and signatures
 * match the running app. The volatile isCancel flag, set by the download-cancel button, lets the
 * UI thread stop the loop.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.VersionAdapter;
import com.symetro.entity.VersionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 版本更新提示
 *
 */
public class VersionUpdateDialog extends Dialog {

	private TextView mOk, mCancel,mVersionNumber,mVersionSize;
	private TextView mVersionContentTitle;
	private ListView mListView;
	private Context mContext;
	private RelativeLayout mDisplay,mDown,mDownCancel;
	private CircleProgressBar mDownBar;
	private TextView mDownCount;
	private VersionEntity child;
	/**
	 * Percentage in 0 to 100, written by the download thread and read by handler when it receives
	 * DOWN_UPDATE.
	 */
	private int progress;// 下载进度
	private String savePath;// apk保存到SD卡的路径
	private String apkFilePath;// APK文件的路径
	private String tmpFilePath = "";// 保存到SD卡的临时文件apk.tmp的路径
	/**
	 * Volatile because the UI thread sets it and the download thread reads it on each loop pass.
	 */
	private volatile boolean isCancel;
	
	/**
	 * Message codes for handler.what; DOWN_UPDATE repaints progress, NO_SDCARD reports missing
	 * storage, and DOWN_OVER starts installation.
	 */
	private static final int DOWN_UPDATE = 1001;// 更新下载进度
	private static final int NO_SDCARD = 1002;// 未挂载SD卡
	private static final int DOWN_OVER = 1003;// 下载完成


	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public VersionUpdateDialog(Context context) {
		super(context);
		init(context);
	}
	
	public VersionUpdateDialog(Context context, int theme){
		super(context, theme);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		setContentView(R.layout.version_update_dialog);
		mDisplay = (RelativeLayout) findViewById(R.id.version_update_frist_display);
		mDown = (RelativeLayout) findViewById(R.id.version_update_down_view);
		mOk = (TextView) findViewById(R.id.version_update_dialog_ok);
		mCancel = (TextView) findViewById(R.id.version_update_dialog_cancel);
		mVersionNumber = (TextView) findViewById(R.id.version_update_dialog_name);
		mVersionSize = (TextView) findViewById(R.id.version_update_dialog_size);
		mVersionContentTitle = (TextView) findViewById(R.id.version_update_content_title);
		mListView = (ListView) findViewById(R.id.version_update_content_listview);
		mDownCancel = (RelativeLayout) findViewById(R.id.version_update_down_view_bottom);
		mDownBar = (CircleProgressBar) findViewById(R.id.version_update_down_view_bar);
		mDownCount = (TextView) findViewById(R.id.version_update_down_view_barcount);

	}
	public void initData(VersionEntity child){
		this.child = child;
		mVersionNumber.setText("最新版本："+child.getVersionName());
		mVersionSize.setText("版本大小："+child.getVersionSize());
		mVersionContentTitle.setText("更新内容");
		// Notes are separated by semicolons, so "a;b;c" becomes three rows of the list.
		String[] strs = child.getTip().split(";");
		List<String> list = new ArrayList<String>();
		for(String string:strs){
			list.add(string);
		}
		mListView.setAdapter(new VersionAdapter(mContext, list));
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The info view is hidden and the download view shown before the thread starts.
				mDisplay.setVisibility(View.GONE);
				mDown.setVisibility(View.VISIBLE);
				downApkThread(VersionUpdateDialog.this.child.getVersionDown());
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mDownCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the flag ends the download loop after its current write; the partial
				// .tmp file is not removed here.
				isCancel = true;
				dismiss();
				
			}
		});
		
		// Outside touches are ignored so a running download is not cancelled by accident.
		setCanceledOnTouchOutside(false);
	}
	
	
	/**
	 * 下载Apk线程
	 * 
	 */
	private void downApkThread(final String apkurl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String apkName = "Health_"+child.getVersionName()+".apk";
					String tmpApk = "Health_"+child.getVersionName()+".tmp";
					// 判断是否挂载了SD卡
					String storageState = Environment.getExternalStorageState();
					// The save paths are set only when external storage is mounted; otherwise
					// apkFilePath stays unset and NO_SDCARD is sent.
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						savePath = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Health/Update/";
						File file = new File(savePath);
						if (!file.exists()) {
							file.mkdirs();
						}
						// Both file names contain the version name, so each must resolve inside
						// the update folder before its path is used.
						if (isInside(file, new File(savePath + apkName))
								&& isInside(file, new File(savePath + tmpApk))) {
							apkFilePath = savePath + apkName;
							tmpFilePath = savePath + tmpApk;
						}
					}
					if (apkFilePath == null || apkFilePath == "") {
						handler.sendEmptyMessage(NO_SDCARD);
					}else{
						File ApkFile = new File(apkFilePath);
						// An APK already saved for this version skips the download and goes
						// straight to installation.
						if (!ApkFile.exists()) {
							URL url;
								File tmpFile = new File(tmpFilePath);
								FileOutputStream fos = new FileOutputStream(
										tmpFile);
								HttpURLConnection conn = null;
								InputStream is = null;
								try {
								url = new URL(apkurl);
								conn = (HttpURLConnection) url
										.openConnection();
								conn.connect();
								int length = conn.getContentLength();
								is = conn.getInputStream();
								int count = 0;
								byte buf[] = new byte[1024];
								do {
									
									int numread = is.read(buf);
									count += numread;
									
									// For example, 512000 bytes read of a 1024000-byte body gives
									// (512000 / 1024000) * 100 = 50.
									progress = (int) (((float) count / length) * 100);
									// 更新进度
									handler.sendEmptyMessage(DOWN_UPDATE);
									// A read of zero or fewer bytes marks the end of the stream;
									// DOWN_OVER is sent only if the rename succeeds.
									if (numread <= 0) {
										if (tmpFile.renameTo(ApkFile)) {
											// 得到真正下载的APK文件
											handler.sendEmptyMessage(DOWN_OVER);
										}
										// 下载完成
										break;
									}
									fos.write(buf, 0, numread);
								} while (!isCancel);// 点击取消就停止下载.
								} finally {
									if (conn != null) {
										conn.disconnect();
									}
									try {
										if (is != null) {
											is.close();
										}
									} finally {
										fos.close();
									}
								}
							
						}else{
							// 安装软件
							dismiss();
							installApk();
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					onDownFailed();
				} catch (IOException e) {
					e.printStackTrace();
					onDownFailed();
				}
			}

		}).start();
	}
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that built the dialog, where
	 * view updates and toasts are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 更新进度
			case DOWN_UPDATE:
				mDownBar.setProgress(progress);
				mDownCount.setText(progress+"%");
				break;
			// 提示没有SD卡，无法下载
			case NO_SDCARD:
				dismiss();
				Toast.makeText(mContext, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
				break;
			case DOWN_OVER:
				//下载完成  提示安装
				dismiss();
				installApk();
				break;
			}
		};
	};
	
	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			return;
		}
		// An archive that fails the package and signature check is deleted, so it is not offered
		// for installation.
		if (!hasOwnSignature(apkfile)) {
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/**
	 * 下载失败，关闭对话框并提示
	 */
	private void onDownFailed() {
		// Posted through handler so dismiss and the toast run on the handler's thread rather than
		// the download thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
				Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Both paths are resolved canonically, so ".." segments and links are applied first. The
	 * separator added to base means "/a/Update" does not match a file under "/a/UpdateX".
	 */
	private boolean isInside(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	private boolean hasOwnSignature(File apk) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// An unparseable archive, or one with no signatures, is rejected.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Requires the same package name and an element-by-element equal signature array
			// compared with the installed app.
			return mContext.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
