/*
 * Shows a web page, a payment page per its own comment, in a JavaScript-enabled `ProgressWebView`,
 * driven by the "title", "url" and "frompager" intent extras. When both `url` and `frompager` are
 * present, a domain-like part of the URL is extracted with a regex and reported through
 * `CollectInfoUtil` before the user acts. A `WebViewClient` watches for fixed URL prefixes that
 * the page uses as signals to open native screens or close this one. The back key and the header
 * back button both finish the activity. `onActivityResult` forwards results to the share library's
 * SSO handler.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 支付网页 **/
@SuppressLint("SetJavaScriptEnabled")
public class HaoYaoShiPayWebViewActiviy extends BaseActivity implements
		View.OnClickListener {

	private TextView mTxt_title;
	private ProgressBar mPgBar_Linear;// 进度条
	private ProgressWebView mWebView;// 网页
	private RelativeLayout mRet_back;// 返回
	private ImageView mImgVi_menu;// 分享
	private String title_str;// 标题
	private String url_str;// 连接地址
	private String frompager;

	
	/**
	 * Used here only to look up an SSO handler in `onActivityResult`.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");// 友盟分享
	public String mStrshareTitle = "家庭必备，常见病合理用药指导APP";
	public String mStrshareUrl = "http://cms.example/wap/jkxz/201.html";
	public String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.example/wap/201.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_tow);
		app.addActivity(this);
		title_str = getIntent().getStringExtra("title");
		url_str = getIntent().getStringExtra("url");
		frompager = getIntent().getStringExtra("frompager");
		initView();
		initData();
		
		if (url_str != null && frompager != null) {
//			host 域名获取结果
			String host="";
			
			// The class `[^//]` is just "not a slash". The lazy match therefore takes the shortest
			// slash-free run ending in a dot and one of the listed suffixes, ignoring case. The
			// scheme fails because a slash follows it, so the first match falls in the host part.
			String ss = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
		    Pattern p = Pattern.compile(ss, Pattern.CASE_INSENSITIVE);
		 
			Matcher matcher = p.matcher(url_str);
			if (matcher.find()) {
				host = matcher.group();
				// Sent only when the pattern finds a match, tagged with the fixed "test_liu_liang"
				// key and the caller's `frompager` value.
				CollectInfoUtil.Collection(mContext,"test_liu_liang", host.toString(),frompager);
			}
		}
		
		

	}

	/*** 初始化页面 **/
	private void initView() {

		mTxt_title = (TextView) findViewById(R.id.app_headview_title);// 标题
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);// 返回
		mImgVi_menu = (ImageView) findViewById(R.id.app_headview_menu);// 分享
		mPgBar_Linear = (ProgressBar) findViewById(R.id.self_guide_bar);// 进度条
		mWebView = (ProgressWebView) findViewById(R.id.check_webview);// 网络加载页面
		
		mRet_back.setOnClickListener(this);

	}

	/** 数据初始化 **/
	private void initData() {
		// The share icon is set up but then hidden by the last line of this method, so this screen
		// offers no share button.
		mImgVi_menu.setBackgroundResource(R.drawable.share);// 分享图标
		
		if (title_str != null) {

			mTxt_title.setText(title_str);// 标题
		}
		mWebView.setVisibility(View.VISIBLE);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url_str);// 网络地址
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// These prefixes act as signals from the page. The order prefix opens
				// `MyOrderActivity` and closes this screen, the home prefix just closes it, and
				// the third prefix opens `SelfDrugDirActivity` while keeping this page open.
				if (url.startsWith("http://client/show/productOrder?productOrderId")) {
					Intent intentorder = new Intent(getApplicationContext(), MyOrderActivity.class);
					startActivity(intentorder);
					HaoYaoShiPayWebViewActiviy.this.finish();
				}
				else if (url.startsWith("http://client/show/home")) 
				{
					HaoYaoShiPayWebViewActiviy.this.finish();
				}
				else if (url.startsWith("http://h2h.jd.com/zc"))
				{
					Intent it = new Intent(mContext, SelfDrugDirActivity.class);
					mContext.startActivity(it);
					
				}
				else
				{
					// Any other URL is loaded in this same view instead of an external browser.
					mWebView.loadUrl(url);
				}
				// Returning false lets the WebView continue loading the URL itself in every
				// branch, including the intercepted prefixes.
				return false;
			}

		});
		mImgVi_menu.setVisibility(View.GONE);// 右侧分享按钮

	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results matching a registered SSO request code get a handler. All other results are
		// ignored here.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check ignores auto-repeat from a held key. Back closes the activity
		// rather than stepping through the WebView's history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.app_headview_back_bg:
			back();
			break;

		default:
			break;
		}

	}

	/*** 实现返回 **/
	private void back() {
		finish();
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		
	}
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	
	}
	//屏蔽内部下载程序，调用外部浏览器打开
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

}
