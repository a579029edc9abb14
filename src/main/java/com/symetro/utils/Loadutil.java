/*
 * Two helpers. One turns an image file name into an int by reading a public static field of a
 * given class by reflection. The other checks whether a process with a given name is running.
 */
package com.symetro.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

public class Loadutil {
	
	// 根据类名和String类型的图片名字，返回Int类型的id码
	public static int img2Id(Class c, String imgName) {
		int id = 0;
		// For example, "icon.png" looks up the field icon. A missing field prints the error and
		// returns 0.
		imgName = imgName.replace(".png", "");
		try {
			Field f = c.getField(imgName);
			id = f.getInt(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	// 指定包名的进程是否正在运行
	public static boolean isRunning(Context context,String packageName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningAppProcessInfo> infos = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo rapi : infos) {
			// Matches the process name exactly against packageName.
			if (rapi.processName.equals(packageName))
				return true;
		}
		return false;
	}
}
