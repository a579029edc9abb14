/*
 * Shows a forum page in a WebView and lets the user share it. onCreate builds the views, reads the
 * page address from the "intetn_url" extra, then builds share content from that address, so
 * initView, initData and initShare must run in that order. A link tapped in the page is not
 * followed here; it is handed to ForumAccessHuiFuActivity and the original page is reloaded.
 * onResume reloads the page again when the user returns. The share button asks for login first and
 * otherwise opens a custom share board at the bottom of the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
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
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ForumAccessFenXiangActivity extends BaseActivity implements View.OnClickListener {
	//组件
	private TextView mFatei;          	//分享按钮
	// 控件
	private WebView mWebView; 			//主题内容
	private TextView mTxt_title;      	// 头部标签
	private RelativeLayout mRet_back;   // 头部返回背景
	
	private ProgressBar mPgBar_Linear;// 进度
	/**
	 * Title, link and text used for the share platforms; mStrshareUrl is filled from appLoginUrl
	 * in initShare.
	 */
	public  String mStrshareTitle = "家庭必备，常见病合理用药指导APP";//分享
	public  String mStrshareUrl = "";
	public  String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.share.example/wap/201.html";
	
	private UMSocialService mController ;
	String type = "";
	String userid = "";
	/**
	 * urll is the page shown; appLoginUrl is the same address with the login-type parameter value
	 * replaced, and it is the link that gets shared.
	 */
	String urll = "";
	String appLoginUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_first_layout);
		
		initView();
		initData();
		
		initShare();
		// Loads after initData has set urll and the WebView client, so link taps are intercepted
		// from the first page on.
		mWebView.loadUrl(urll);

        //配置分享平台
        ShareDate share = new ShareDate(this);
        share.configPlatforms();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mFatei = (TextView) findViewById(R.id.app_headview_menu);
		mPgBar_Linear = (ProgressBar) findViewById(R.id.self_guide_bar);
		mWebView = (WebView) findViewById(R.id.check_webview);

		// 事件监听
		mRet_back.setOnClickListener(this);
		// 控件设置
		mTxt_title.setText("论坛");
		mFatei.setBackgroundResource(R.drawable.share);
		mFatei.setVisibility(View.VISIBLE);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// The extra must be present, because replace on a null value throws and onCreate fails.
		urll = getIntent().getStringExtra("intetn_url");
		appLoginUrl = urll.replace("&logintype=app", "&logintype=app1");

		
		mWebView.setVisibility(View.VISIBLE);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.reload();// 刷新
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(urll);// 刷新
				Intent intent = new Intent(ForumAccessFenXiangActivity.this,ForumAccessHuiFuActivity.class);
				intent.putExtra("intetn_url", url);

				startActivity(intent);
				// Returning true keeps the WebView from navigating itself, so it stays on urll
				// while the tapped address opens in the new screen.
				return true;
			}
		});

	}
	
	public void initShare(){
		// Reads appLoginUrl, which initData must already have set.
		mStrshareUrl=appLoginUrl;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置分享内容
		mController.setShareContent(mStrshareContent);

		// 设置分享图片, 参数2为图片资源
		UMImage img = new UMImage(mContext, R.drawable.icon3);
		img.setTitle(mStrshareTitle);
		mController.setShareImage(img);

		// ------------------qq分享------------------------------
		// 设置qq空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mStrshareContent);
		qzone.setTargetUrl(mStrshareUrl);
		qzone.setTitle(mStrshareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);

		QQShareContent qq = new QQShareContent();
		qq.setShareContent(mStrshareContent);
		qq.setTargetUrl(mStrshareUrl);
		qq.setTitle(mStrshareTitle);
		qq.setShareImage(img);
		mController.setShareMedia(qq);

		// ------------------微信分享-------------------------------
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent(mStrshareContent);
		weixin.setTargetUrl(mStrshareUrl);
		weixin.setTitle(mStrshareTitle);
		weixin.setShareImage(img);
		mController.setShareMedia(weixin);

		// 创建朋友圈分享对象
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent(mStrshareContent);

		// 设置朋友圈链接和标题
		circle.setTargetUrl(mStrshareUrl);
		circle.setTitle(mStrshareTitle);
		// Circle content takes its image through setShareMedia rather than setShareImage.
		circle.setShareMedia(img);
		mController.setShareMedia(circle);

		// -------------------新浪分享------------------------------
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(mStrshareContent);
		sinaContent.setTitle(mStrshareTitle);
		sinaContent.setTargetUrl(mStrshareUrl);
		// Sina gets no image of its own here; only the controller-level image set above applies.
		mController.setShareMedia(sinaContent);

		// ------------腾讯微博--------------------------------------------
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(mStrshareContent);
		mController.setShareMedia(tencent);

		// 支持邮件分享
		MailShareContent mail = new MailShareContent(img);
		mail.setTitle(mStrshareTitle);
		mail.setShareContent(mStrshareContent);
		mController.setShareMedia(mail);
		// 支持短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mStrshareContent);
		sms.setShareImage(img);
		mController.setShareMedia(sms);
		// 点击分享
		mFatei.setOnClickListener(new View.OnClickListener() {
			// A blank stored userId means not logged in. The dialog then offers LoginActivity, and
			// its No button does nothing.
			public void onClick(View v) {

				// 判断是否已经登陆
				if (SPUtil.get(mContext, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new DialogUtils.OnClickYesListener() {
								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new DialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});

				} else {
					// 清空
					mController.getConfig().cleanListeners();
					// Listeners on the controller are cleared before each board is shown.
					postShare();
				}
			}
		});
	}

	
	private void postShare() {
		CustomShareBoard cusShare = new CustomShareBoard(ForumAccessFenXiangActivity.this);
		// Anchored to the window's decor view at the bottom edge with zero offsets.
		cusShare.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg: // 头部返回
			finish();
			break;
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		// Reloads the page on every resume, including the first, so it is fresh after returning
		// from the screen a tapped link opened.
		mWebView.loadUrl(urll);// 刷新
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	

}
