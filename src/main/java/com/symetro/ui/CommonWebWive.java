/*
 * Shows one page in a progress web view under a header whose title comes from the launching
 * intent's "title" extra. initView reads the "url" and "title" extras: the score-rules title loads
 * url as an address, and any other title hands url to refreshWebView, which renders it as an HTML
 * string and opens tapped links outside the app. initData sends one page-view log, and the pause
 * and resume hooks keep two analytics SDKs in step with the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class CommonWebWive extends BaseActivity implements View.OnClickListener {
	private TextView mTxt_title;
	private ProgressWebView mWebview;
	private RelativeLayout mRet_back;
	String url;
	String title;
	private TextView mShuomingNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorewebview);
		initView();
        initData();
	}
	private void initData() {
	 // An empty stored userId counts as no user; that branch logs "0" as the user id and a
	 // lowercase platform tag instead of the stored id.
	 if (!SPUtil.get(mContext, "userId").equals("")) {
					CollectInfoUtil.PageslogUtils(mContext,
							"pagAllLog",
							"Pageslog",
							"test",
							"webView", "allpages",
							SPUtil.get(mContext, "userId"),
							PhoneUtils.getPhoneDeviceID(), "Android_mobile",
							"phoneName:"
									+ android.os.Build.MANUFACTURER
									+ ",phoneModel:"
									+ android.os.Build.MODEL
									+ ",phoneVersion:"
									+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
				} else {
					CollectInfoUtil.PageslogUtils(mContext,
							"pagAllLog",
							"Pageslog",
							"test",
							"webView", "allpages",
							"0",
							PhoneUtils.getPhoneDeviceID(), "android_mobile",
							"AhoneName:"
									+ android.os.Build.MANUFACTURER
									+ ",phoneModel:"
									+ android.os.Build.MODEL
									+ ",phoneVersion:"
									+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
				}
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mWebview = (ProgressWebView) findViewById(R.id.webview);
		mRet_back=(RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mShuomingNo=(TextView) findViewById(R.id.textNo);
		mRet_back.setOnClickListener(this);
		// JavaScript is switched on before either kind of load, so scripts run in both the remote
		// page and the inline HTML.
		mWebview.getSettings().setJavaScriptEnabled(true);
		Intent intent=getIntent();
		url=intent.getStringExtra("url");
		title=intent.getStringExtra("title");
		mTxt_title.setText(title);
		// The score rules page passes a real URL; other pages pass HTML content in "url"
		if(title.equals("积分规则")){
			mWebview.loadUrl(url);
		}else{
			refreshWebView();
		}
	}
	private void refreshWebView() {
		if (url != null) {
			// With no base URL, the extra's text is rendered as markup rather than fetched.
			mWebview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
			mWebview.setVisibility(View.VISIBLE);
			// The client is attached right after the load starts; it governs the link navigations
			// the user triggers from this page.
			mWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					return true;
				}
			});
		} else {
			// A null url extra shows the fixed message in the text view; the web view is not made
			// visible on this path.
			mShuomingNo.setVisibility(View.VISIBLE);
			mShuomingNo.setText("该药品没有说明书！");
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Both analytics pause calls pair with the resume calls below so each SDK can time the visit.
	 */
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
