/*
 * Reads title, URL and source page from the intent, records a traffic event when both URL and
 * source are present, then loads the page into a progress WebView with JavaScript on. Links open
 * in the same view, and the back key walks the page history before closing the activity.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带标题的网页（协议、药品说明书、网上药店、软件反馈等）。
 * extras: "webview_title" 标题，"webview_url" 地址（或药品说明书正文），"frompager" 来源（有则统计流量）。
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private ProgressWebView mWebView;
	private RelativeLayout mRet_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_three);
		title = (TextView) findViewById(R.id.app_headview_title_web);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back);
		mWebView = (ProgressWebView) findViewById(R.id.check_webview);
		mRet_back.setOnClickListener(this);

		String title_str = getIntent().getStringExtra("webview_title");
		String url = getIntent().getStringExtra("webview_url");
		String frompager = getIntent().getStringExtra("frompager");
		// A missing title leaves the text the layout defines.
		if (title_str != null)
			title.setText(title_str);
		//统计流量
		if (url != null && frompager != null) {
			// Finds the first run of characters without a slash that ends in a dot plus one of the
			// listed suffixes; for a URL whose host is x.y.com the match is x.y.com, and a URL
			// with none of these suffixes records nothing.
			Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				CollectInfoUtil.Collection(mContext, "test_liu_liang", matcher.group(), frompager);
			}
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 药品说明书（readme）是说明书正文，不是地址：按 HTML 显示
		if (url != null && !url.contains("://"))
			mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		else if (url != null)
			mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_headview_back) {
			finish();
		}
	}

	// 返回键先退网页历史
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// canGoBack is checked first, so the key closes the activity once no earlier page is left.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
