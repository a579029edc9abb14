/*
 * Base activity whose onCreate fills the shared protected fields before subclasses call
 * setContentView, then hides the title bar, registers the activity with the application and
 * colours the status bar.
 */
package com.symetro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.symetro.config.AppContext;

/**
 * Activity的公共父类：无标题栏、加入Activity栈、沉浸状态栏，
 * 并给子类提供 app（AppContext）、mContext、标题 title，
 * 以及 mEditor：SPUtil 所用的 SharedPreferences（文件 "config"），登录信息的键见 SPConstant。
 */
public class BaseActivity extends Activity {
	protected AppContext app;
	protected Context mContext;
	protected TextView title;
	protected SharedPreferences mEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		app = (AppContext) getApplication();
		mEditor = getSharedPreferences("config", MODE_PRIVATE);
		// requestWindowFeature must come before any content is set, which holds because subclasses
		// call super.onCreate first; a failure in these steps is only logged, so the activity
		// still opens.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			app.addActivity(this);

			// 设置沉浸状态栏
			BaceFragmentActivity.setStatusBarColor(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 子类按返回 View 的旧签名调用（如 PopupWindow.showAtLocation(findViewById(..), ..)） */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
