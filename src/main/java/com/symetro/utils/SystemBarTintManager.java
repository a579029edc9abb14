/*
 * Adds a colored view over the status-bar area only when the window already has the
 * translucent-status flag; otherwise no view is created and both setters do nothing. The view
 * starts hidden, so callers enable it and set a color after construction.
 */
package com.symetro.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：窗口为半透明状态栏时，在顶部加一个状态栏高度的着色 View
 */
public class SystemBarTintManager {
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		// The flag has to be set on the window before this constructor runs; setting it later does
		// not affect this instance.
		if ((win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			Resources res = activity.getResources();
			// Looks up the framework dimension by name; if it is absent the height is 0 and the
			// tint takes no space.
			int resId = res.getIdentifier("status_bar_height", "dimen", "android");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, resId > 0 ? res.getDimensionPixelSize(resId) : 0);
			params.gravity = Gravity.TOP;
			mStatusBarTintView = new View(activity);
			mStatusBarTintView.setLayoutParams(params);
			mStatusBarTintView.setVisibility(View.GONE);
			((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setTintColor(int color) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundColor(color);
		}
	}
}
