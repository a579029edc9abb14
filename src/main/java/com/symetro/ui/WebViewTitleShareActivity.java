/*
 * Shows a URL, or an HTML string, from the intent extras in a web view, with a share button in the
 * header. onCreate registers the activity with app and finds the views. initData then loads the
 * content and wires the share button, and initLog posts a page-view record through
 * CollectInfoUtil. Downloads started by the page are handed to the system as an ACTION_VIEW
 * intent, and onActivityResult passes results on to the share SDK's sign-in handler.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/***
 * 带分享按钮的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewTitleShareActivity extends BaseActivity implements View.OnClickListener{

	private ProgressBar mPgBar_Linear;
	private TextView mTxt_title;
	private RelativeLayout mRet_back;
	private String url_str;

	private  ImageView mImgVi_menu;
	private ProgressWebView mWebView;
	/**
	 * A single share service used by both the share button and onActivityResult.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public String  mStrshareTitle = "家庭必备，常见病合理用药指导APP";
	public String  mStrshareUrl ="http://cms.service.example/wap/jkxz/201.html";
	public String  mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.service.example/wap/201.html";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_tow);
		app.addActivity(this);
		initView();
		initData();
		initLog();
	}

	private void initView() {
		mTxt_title = (TextView)findViewById(R.id.app_headview_title);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mImgVi_menu = (ImageView)findViewById(R.id.app_headview_menu);
		mPgBar_Linear=(ProgressBar)findViewById(R.id.self_guide_bar);
		mWebView = (ProgressWebView)findViewById(R.id.check_webview);
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		mRet_back.setOnClickListener(this);
	}

	private void initLog() {	
		// An empty stored user id means no user, and the record then sends "0" instead. The two
		// calls differ only in that id and in the platform and device-description text.
		if(!SPUtil.get(mContext, "userId").equals("")){
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Accordingdiseaseinstructions","allpages",
																						SPUtil.get(mContext, "userId"),
																						PhoneUtils.getPhoneDeviceID(), 
																						"Android_mobile",
																						"phoneName:" + android.os.Build.MANUFACTURER 
																						+ ",phoneModel:" + android.os.Build.MODEL
																						+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
																						PhoneUtils.getVersion(mContext), null, null);		
			}else{
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Accordingdiseaseinstructions","allpages","0", 
																						PhoneUtils.getPhoneDeviceID(), 
																						"android_mobile",
																						"AhoneName:" + android.os.Build.MANUFACTURER	
																						+ ",phoneModel:" + android.os.Build.MODEL 
																						+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
																						PhoneUtils.getVersion(mContext), null, null);
			}					
	}

	private void initData() {
		mImgVi_menu.setBackgroundResource(R.drawable.share);
		// Either extra may be missing: with no title the layout's own text stays, and with no url
		// nothing is loaded.
		String title_str=getIntent().getStringExtra("webview_title");
		url_str=getIntent().getStringExtra("webview_url");
		if(title_str!=null){
			mTxt_title.setText(title_str);
		}
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			// Loads each followed link into this same view.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return false;
			}
		});
		if(url_str!=null){
			if(!url_str.startsWith("http://") && !url_str.startsWith("https://")){
				mWebView.loadDataWithBaseURL("http://www.pharmacy.example",url_str, "text/html", "utf-8",null);
			}else{
				mWebView.loadUrl(url_str);
			}
		}

		// setWebViewClient replaces the earlier client, so this one handles page callbacks from
		// here on. Links then go through the default client's handling.
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		mImgVi_menu.setVisibility(View.VISIBLE);
		mImgVi_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any listeners left on the share config before each new share starts.
				mController.getConfig().cleanListeners();
				ShareUtils share = new ShareUtils(WebViewTitleShareActivity.this);
				share.postShare();
			}
		});
	}

	@Override
	protected void onDestroy(){		
		super.onDestroy();		
	}

	@Override		
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ; 
		if(ssoHandler != null){		
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity at once without walking the web history.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Nothing is downloaded in the app; the URL is opened with whatever activity handles
	 * ACTION_VIEW for it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(final String url, final String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			WebViewTitleShareActivity.this.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:	
			finish();
			break;
		default:
			break;
		}
	}

	// 统计
	@Override
	public void onResume() {
		// Each analytics SDK is paired with its onPause counterpart so it can time this screen.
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
