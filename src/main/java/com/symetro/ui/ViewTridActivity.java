/*
 * Shows a web page inside the app. onCreate runs initData, which reads a title and URL from the
 * intent, loads the URL with JavaScript enabled, and keeps later link clicks in the same view.
 * Then, if both the URL and a "frompager" extra exist, the first domain-like part of the URL is
 * recorded through CollectInfoUtil. The back header closes the screen, and resume and pause are
 * forwarded to two analytics SDKs.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class ViewTridActivity extends BaseActivity implements View.OnClickListener {
	private ProgressWebView mWebView;
	private TextView mTxt_title;
	private RelativeLayout mRet_back;
	private ProgressBar mPgBar;
	private String mStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_three);
		initView();
		// initData must run before the traffic check below because it is what sets mStr.
		initData();
		//统计流量
		frompager=getIntent().getStringExtra("frompager");
		if(mStr!=null && frompager!=null){
			Pattern p=Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
			Matcher matcher=p.matcher(mStr);
			if (matcher.find()) {
				CollectInfoUtil.Collection(mContext,"test_liu_liang", matcher.group().toString(), frompager);
			}
		}

	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.app_headview_title_web);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back);
		mPgBar = (ProgressBar) findViewById(R.id.self_guide_bar);
		mWebView = (ProgressWebView) findViewById(R.id.check_webview);
		mRet_back.setOnClickListener(this);
	}

	/**
	 * The source page tag from the intent, used only as the label of the traffic record.
	 */
	private String frompager;
	private void initData() {

		// Expects the launching intent to carry an extras bundle. A missing title just leaves the
		// header text unchanged.
		String title_str = getIntent().getExtras().getString("webview_title");
		mStr = getIntent().getExtras().getString("webview_url");
		if (title_str != null)
			mTxt_title.setText(title_str);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(mStr);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the calls in onPause so both analytics services see each visible session.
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
