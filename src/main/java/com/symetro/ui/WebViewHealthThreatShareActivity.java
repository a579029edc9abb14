/*
 * Shows a web page named in the launching intent, then asks a share endpoint for that page's share
 * title, intro and picture. onCreate only binds views. onStart runs initData, which loads the page
 * and sends an ApiClient request. Its reply comes back to handler tagged with CODE, and handler
 * stores entity and calls initShare. initShare fills in Umeng share content for each platform and
 * only then makes the share icon open CustomShareBoard, so tapping the icon does nothing before
 * the reply arrives. onResume and onPause report to Baidu and Umeng statistics.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.ShareJWebEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.ShareDate;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WebViewHealthThreatShareActivity extends Activity{
	private  TextView mTitle;
	private WebView mContent;
	private LinearLayout mLinear;
	RelativeLayout mBack;
	/**
	 * Tag that pairs the request sent in initData with the branch in handler; both places must use
	 * the same value.
	 */
	private static final int   CODE = 1000;
	
	/**
	 * Default share texts, kept unless the server reply replaces them; shareUrl is never
	 * reassigned in this class.
	 */
	public String shareTitle = "家庭必备，常见病合理用药指导APP";
	public String shareUrl = "http://cms.sharehost.example/wap/201.html";
	public String shareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.sharehost.example/wap/201.html";
	private ShareJWebEntity entity;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_webview_three_share);
		mTitle = (TextView) findViewById(R.id.app_headview_title_web);
		mContent = (WebView) findViewById(R.id.check_webview);
		mLinear = (LinearLayout) findViewById(R.id.linearlay);
		mBack = (RelativeLayout)findViewById(R.id.app_headview_back);
		mShare = (ImageView)findViewById(R.id.app_headview_sghare);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initData();
		ShareDate share = new ShareDate(this);
		share.configPlatforms();
	}
	
	
	@SuppressLint("SetJavaScriptEnabled") private void initData(){
		// If webview_title is absent, the title from the layout stays as it is.
		String title_str = getIntent().getExtras().getString("webview_title");
		String url_str = getIntent().getExtras().getString("webview_url");
		
		if(title_str != null){
			mTitle.setText(title_str);
		}
		mContent.getSettings().setJavaScriptEnabled(true);
		mContent.setVisibility(View.VISIBLE);
		
		mContent.setWebChromeClient(new WebChromeClient(){
        });
		
		mContent.setWebViewClient(new WebViewClient(){
			// Loads each followed link in this same WebView and returns true, so the link is not
			// handed to another app.
			public boolean shouldOverrideUrlLoading(WebView view,String url){
				mContent.loadUrl(url);
				return true;
			}
			
		});
		
		if(url_str != null){
			if (!url_str.startsWith("http://")) {
				mContent.loadDataWithBaseURL("http://www.medsite.example", url_str, "text/html", "utf-8", null);
			} else {
				mContent.loadUrl(url_str);
			}
			
			// 换成分享接口地址，获取分享信息
			String shareUrl = url_str.replace("http://ask.sharehost.example/f/index/", "http://ask.sharehost.example/f/index/share/");
			// Example: ".../f/index/123" becomes ".../f/index/share/123"; a URL without that
			// prefix is sent unchanged. This local hides the shareUrl field, so the field is still
			// the link that initShare uses.
			ApiClient.loadNetworkData(shareUrl, null, ShareJWebEntity.class, CODE, handler);
		}
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg){
			super.handleMessage(msg);
			if (msg.what == CODE) {
				if (msg.obj != null) {
					entity = (ShareJWebEntity) msg.obj;
					// The title changes only when the reply has a non-empty one, but shareContent
					// takes the intro whatever its value.
					if (entity.getSharetitle() != null && !entity.getSharetitle().equals("")) {
						shareTitle = entity.getSharetitle();
					}
					shareContent = entity.getShareintro();
					initShare();
					
				}
			}
		};
	};
	private ImageView mShare;
	
	
	/*******显示分享面板********/
	private void postShare() {
		final CustomShareBoard shareBoard = new CustomShareBoard(WebViewHealthThreatShareActivity.this);
		// Anchored to the window's root view at the bottom, with no offset.
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	private UMSocialService mController ;	
	/**
	 * Expects entity to be set already, since the picture URL is read from it.
	 */
	public void initShare() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置分享内容
		mController.setShareContent(shareContent);
		// 设置分享图片, 参数2为图片的url地址
		UMImage img = new UMImage(this, entity.getSharepic());
		img.setTitle(shareTitle);
		mController.setShareImage(img);

		// 设置分享到QQ空间的具体分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(shareUrl);
		qzone.setTitle(shareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);
		
		QQShareContent qq = new QQShareContent();
		qq.setShareContent(shareContent);
		qq.setTargetUrl(shareUrl);
		qq.setTitle(shareTitle);
		qq.setShareImage(img);
		mController.setShareMedia(qq);
		
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent(shareContent);
		weixin.setTargetUrl(shareUrl);
		weixin.setTitle(shareTitle);
		weixin.setShareImage(img);
		mController.setShareMedia(weixin);
		
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent(shareContent);
		circle.setTargetUrl(shareUrl);
		circle.setTitle(shareTitle);
		circle.setShareMedia(img);
		mController.setShareMedia(circle);
		
		
		// Sina and Tencent Weibo get no image; Tencent also gets no title or link.
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(shareContent);
		sinaContent.setTitle(shareTitle);
		sinaContent.setTargetUrl(shareUrl);
		mController.setShareMedia(sinaContent);
		
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(shareContent);
		mController.setShareMedia(tencent);
		
		// Mail gets its image through the constructor rather than a setter.
		MailShareContent mail = new MailShareContent(img);
		mail.setTitle(shareTitle);
		mail.setShareContent(shareContent);
		mController.setShareMedia(mail);
		
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(shareContent);
		sms.setShareImage(img);
		mController.setShareMedia(sms);
		
		mShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					postShare();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	/**
	 * 根据requestCode获取对应的SsoHandler
	 */
		super.onActivityResult(requestCode, resultCode, data);
		// Uses the mController built in initShare; a request code that Umeng did not start gives
		// no handler and is skipped.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy(){
		/**
		 * 仅在(API < 11)时销毁webView
		*/
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mContent.destroy();
		}

		super.onDestroy();
	}

	/**********************百度、友盟统计************************************/
	@Override
	public void onResume() {
		super.onResume();
		// Each resume is reported to both statistics services, matched by the pause calls below.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	// The page stays while a share's sign-on screen is shown, so onActivityResult reaches it.
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
