/*
 * Gathers device and app-version facts: the Settings ANDROID_ID read through the application
 * context, versionName and versionCode from the PackageManager, today's date as text, and a
 * phone-number check handed to StringUtils.
 */
package com.symetro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.symetro.config.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手机设备及应用版本信息
 */
public class PhoneUtils {
	private Context mContext;

	private PhoneUtils(Context context) {
		mContext = context;
	}

	/**
	 * Returns a new wrapper on each call; only the instance getVersion() uses the stored context.
	 */
	public static PhoneUtils getInstance(Context context) {
		return new PhoneUtils(context);
	}

	/**
	 * 设备标识（接口参数 imem）
	 */
	public static String getPhoneDeviceID() {
		return Settings.Secure.getString(AppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 应用版本名（versionName）
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found gives an empty name, while the instance getVersion()
			// gives 0 in the same case.
			return "";
		}
	}

	/**
	 * 应用版本号（versionCode），与服务器版本比较用
	 */
	public int getVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getCurrentDayString() {
		// Formats the current day in the device's default time zone as zero-padded year-month-day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static boolean isMobile(String mobiles) {
		return StringUtils.isMobileNO(mobiles);
	}
}
