/*
 * Opens a web page in a WebView under a header with a back button. onCreate reads the title and
 * the URL through two overridable hooks, so subclasses change just those two values. StatService
 * and MobclickAgent are told about each resume and pause.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 论坛回复页：打开论坛网页中点击的链接（extra "intetn_url"）。
 */
@SuppressLint("SetJavaScriptEnabled")
public class ForumAccessHuiFuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_first_layout);
		title = (TextView) findViewById(R.id.app_headview_title);
		title.setText(getTitleText());
		findViewById(R.id.app_headview_back_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView mWebView = (WebView) findViewById(R.id.check_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Loading each clicked link in the same WebView and returning true keeps navigation inside
		// this page instead of handing it to an outside browser.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getUrl();
		// A missing extra leaves the WebView blank rather than loading null.
		if (url != null)
			mWebView.loadUrl(url);
	}

	protected String getTitleText() {
		return "回复";
	}

	protected String getUrl() {
		return getIntent().getStringExtra("intetn_url");
	}

	@Override
	public void onResume() {
		super.onResume();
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
