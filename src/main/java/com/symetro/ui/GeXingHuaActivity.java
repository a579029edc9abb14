/*
 * Shows a web page passed in the launch intent under a given title, and sends links that carry the
 * tbjxkyt marker to an external browser after removing the marker. onCreate reads url, titile and
 * EXTRA_PUSH from the extras before initView uses them. Both the header back button and the
 * hardware back key close the screen, first opening TabTransformctivity when EXTRA_PUSH is set.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

public class GeXingHuaActivity extends BaseActivity implements View.OnClickListener {
	private WebView webview;

	private RelativeLayout app_headview_back_bg;

	private TextView app_headview_title;

	private Context mContext;

	private boolean EXTRA_PUSH;

	private Intent intent;

	private String titile, url;// 跳转页面的标题和网址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gexinghua_layout);
		intent = getIntent();
		url = intent.getExtras().getString("url");
		if (url.endsWith("tbjxkyt")) {
			url = url.replace("tbjxkyt", "");
		}
		titile = intent.getExtras().getString("titile");
		// Defaults to false, so callers that omit the flag get a plain finish on back.
		EXTRA_PUSH = intent.getExtras().getBoolean("EXTRA_PUSH", false);
		mContext = this;
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		app_headview_title = (TextView) findViewById(R.id.app_headview_title);
		webview = (WebView) findViewById(R.id.webview);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);

		app_headview_title.setText(titile);
		app_headview_back_bg.setOnClickListener(this);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 带有标记的链接交给外部浏览器打开
				if (url.endsWith("tbjxkyt/") || url.endsWith("tbjxkyt")) {
					String u1 = url.replace("tbjxkyt", "");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(u1));
					startActivity(intent);
				} else {
					webview.loadUrl(url);
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:// 返回
			if (EXTRA_PUSH==true) {
				startActivity(new Intent(GeXingHuaActivity.this, TabTransformctivity.class));
				finish();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled; repeats from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (EXTRA_PUSH==true) {
				startActivity(new Intent(GeXingHuaActivity.this, TabTransformctivity.class));
				finish();
			} else {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		MobclickAgent.onResume(this);
	}
}
