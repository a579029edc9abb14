/*
 * Asks the user to confirm an update in a two-button dialog and, on confirmation, passes the APK
 * URL to LoadApp to download and install.
 */
package com.symetro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.symetro.R;

/**
 * 版本更新：确认后下载新版本 apk 并安装
 */
public class UpdateManager {
	private Context mContext;
	private String mApkUrl;

	public UpdateManager(Context context, String apkUrl) {
		mContext = context;
		mApkUrl = apkUrl;
	}

	public void checkUpdateInfo() {
		// mContext must be able to show a dialog, such as an Activity; the null negative listener
		// makes Cancel just close it.
		new AlertDialog.Builder(mContext).setTitle(R.string.version_update_title)
				.setPositiveButton(R.string.version_update_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new LoadApp(mContext, mApkUrl).checkUpdateInfo();
					}
				}).setNegativeButton(R.string.version_update_cancel, null).show();
	}
}
