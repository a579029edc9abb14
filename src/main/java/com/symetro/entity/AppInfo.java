/*
 * Holds one installed app's label, package name, icon Drawable and launch Intent, all in public
 * fields.
 */
package com.symetro.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 已安装的应用
 */
public class AppInfo {

	public String appName;
	public String pkgName;
	public Drawable appIcon;
	public Intent appIntent;

	public String getAppName() {
		return appName;
	}
}
