/*
 * A plain WebView subclass whose two constructors only forward to WebView.
 */
package com.symetro.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 比价页面使用的WebView；调用者只用到WebView本身的功能
 */
public class PullableWebView extends WebView {

	public PullableWebView(Context context) {
		super(context);
	}

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
