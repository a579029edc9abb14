/*
 * Shows the lottery web page in a WebView and logs the page visit through CollectInfoUtil. The
 * page URL carries the stored user id, app version, stored cid, device id and OS type as query
 * parameters. A progress bar follows the page's load progress. Navigation inside the page is
 * intercepted: prize links open the ReceivingAddress screen with the prize id and close this
 * screen, and any other link is ignored. The header back area acts like the system back key.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class ChouJiangActivity extends BaseActivity implements View.OnClickListener{
	private WebView webview ;
	private ProgressBar mBar;
	private Context mContext ;
	private TextView app_headview_title ;
	private RelativeLayout app_headview_back_bg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_layout) ;
		mContext = this ;
		initView() ;
		initData() ;
	}
	
	/**
	 * Logs the visit under choujiangpages, using the stored userId, or "0" when none is stored.
	 */
	private void initData() {

		// 用户行为分析的方法数据
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "choujiangpages", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "choujiangpages", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mBar = (ProgressBar) findViewById(R.id.self_guide_bar);
		app_headview_title = (TextView)findViewById(R.id.app_headview_title) ;
		webview = (WebView) findViewById(R.id.webview);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg) ;
		app_headview_back_bg.setOnClickListener(this) ;
		// The SuppressLint on initView silences the lint warning for enabling JavaScript here.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		String userId = SPUtil.get(this, "userId");
		String version = PhoneUtils.getVersion(this);
		String cid = SPUtil.get(this, "cid");
		// Called before the device id is read into the URL below.
		PhoneUtils.getInstance(this);
		// wecha_id carries the stored userId and deviceToken carries the stored cid.
		String url = "http://lottery.example/index.php?g=Wap&m=Lottery&a=index&token=YOUR_TOKEN&type=1&wecha_id="+userId+"&id=1"+"&version="+version+"&deviceType=android_mobile"+"&deviceToken="+cid+"&imem="+PhoneUtils.getPhoneDeviceID()+"&osType=android";
		webview.loadUrl(url);
		// This client replaces the plain one set above.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mBar.setProgress(newProgress);
				// At 100 the bar hides, and a later load below 100 shows it again; e.g. 100 then
				// 15 makes it visible at 15.
				if (newProgress == 100) {
					mBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == mBar.getVisibility()) {
						mBar.setVisibility(View.VISIBLE);
					}
					mBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		// Returning true for every URL keeps the WebView from loading any link itself, so only
		// prize links lead anywhere.
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// a prize link carries the prize id after the '#'
				if(url.startsWith("http://lottery.example/#")) {
					Intent intent = new Intent(ChouJiangActivity.this, ReceivingAddress.class);
					// Everything after the prefix becomes the prize id; e.g. a link ending in #42
					// passes "42".
					String zhongJiangId = url.replace("http://lottery.example/#", "");
					intent.putExtra("zhongJiangId", zhongJiangId);
					startActivity(intent);
					// Finishing here means back from the address screen does not return to the
					// lottery.
					ChouJiangActivity.this.finish();
				}
				return true;
			}
		});
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg://返回
			onBackPressed();
			break ;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		// Ends the Baidu and Umeng page sessions started in onResume.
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
