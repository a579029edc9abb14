/*
 * Activity that shows a titled web page. onCreate reads the title and URL extras, enables
 * JavaScript, keeps link clicks inside the same view and loads the URL. The back key walks the
 * page history before leaving, and resume and pause are reported to two analytics services.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.ui.BaseActivity;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠/网上药店/药品评价网页。
 * extras: "PreferentialActivity.title" 标题，"PreferentialActivity.url" 地址。
 */
@SuppressLint("SetJavaScriptEnabled")
public class PreferentialActivity extends BaseActivity {
	public static final String EXTRA_TITLE = "PreferentialActivity.title";
	public static final String EXTRA_URL = "PreferentialActivity.url";
	private ProgressWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_three);
		title = (TextView) findViewById(R.id.app_headview_title_web);
		mWebView = (ProgressWebView) findViewById(R.id.check_webview);
		findViewById(R.id.app_headview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String title_str = getIntent().getStringExtra(EXTRA_TITLE);
		// Each extra is optional: a missing title keeps the layout's text, and a missing URL
		// leaves the view blank.
		if (title_str != null)
			title.setText(title_str);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the clicked URL in the same view keeps navigation here and builds the
				// history that onKeyDown steps back through.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null)
			mWebView.loadUrl(url);
	}

	// 返回键先退网页历史
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the calls in onPause so that both analytics services see each visit start
		// and end.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
