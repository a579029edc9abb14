/*
 * Shows a page in a WebView, turns taps on certain links into native screens, prepares share
 * content for several social platforms and lets the user bookmark the page. onCreate reads all
 * page and share values from the intent extras before initView and initData run, because both read
 * those fields. shareUrl, shareTitle, shareContent and shareImage are used in three places: the
 * link router, the share setup and the bookmark button. Bookmarks are kept in a local database
 * keyed by an absolute URL, and each change is also sent to the server on a background thread,
 * which posts its result to the handler.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.HealthProEntity;
import com.symetro.entity.Response;
import com.symetro.entity.ScrapEntity;
import com.symetro.entity.ShareEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.google.gson.Gson;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SetJavaScriptEnabled")
public class ViewPagerShareActivity extends BaseActivity {

	/**
	 * Message code the handler acts on; it only reacts when the message also carries a non-null
	 * ShareEntity in obj.
	 */
	private static final int CODE = 1111;
	
	/**
	 * Posted by sendScRequest when the add request returns status "0".
	 */
	private static final int SCSUCCESS = 1112;
	
	/**
	 * Posted by sendQxScRequest when the delete request returns status "0"; that message also
	 * carries the parsed Response.
	 */
	private static final int QXSCSUCCESS = 1113;
	
	/**
	 * Posted by both request methods when the response is empty or its status is not "0".
	 */
	private static final int ERROR = 1114;

	private RelativeLayout mBack;

	private TextView mTitle;

	private ImageView mShare,mCollect;

	private WebView mContent;

	private ProgressBar mLinear;

	/**
	 * Default share title; onCreate overwrites it with the EXTRA_SHARETITLE extra, and the handler
	 * may replace it again.
	 */
	public String shareTitle = "家庭必备，常见病合理用药指导APP";

	/**
	 * Image reference taken from a ShareEntity in the handler; nothing else in this class sets it.
	 */
	private String ShareImg;

	public String shareUrl = "http://content.healthsite.example/wap/201.html";

	/**
	 * Page the WebView reloads after a lottery link is refused for a logged-out user; the handler
	 * also copies it into shareUrl.
	 */
	private String EXTRA_URL;

	private String title;

	public String shareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://content.healthsite.example/wap/201.html";
	
	/**
	 * Image reference used for the share image, the stored bookmark and both server requests.
	 */
	private String shareImage = "";
	
	private String shareUrl_T = "";
	
	private DataBaseManager manager;
	// 是否收藏
	private boolean isCollect;
	/**
	 * Social share service configured in initData; the share button clears its listeners before
	 * each use.
	 */
	private UMSocialService mController;




	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == CODE && msg.obj != null) {
				ShareEntity entity = (ShareEntity)msg.obj;
				shareTitle = entity.getShare_title();
				// Keeps the previous shareContent when the intro is null or empty; the title and
				// image are taken without any check.
				if (entity.getShare_intro()!=null && !entity.getShare_intro().equals("")) {
					shareContent = entity.getShare_intro();
				}
				ShareImg = entity.getShare_img();
				shareUrl = EXTRA_URL;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_template);

		// getExtras() must be non-null, or this line throws; any missing key yields null for that
		// field.
		shareUrl = getIntent().getExtras().getString("EXTRA_SHAREURL");
		EXTRA_URL = getIntent().getExtras().getString("EXTRA_URL");
		title = getIntent().getExtras().getString("EXTRA_TITLE");
		shareTitle = getIntent().getExtras().getString("EXTRA_SHARETITLE");
		shareContent = getIntent().getExtras().getString("EXTRA_CONTENT");
		shareImage = getIntent().getExtras().getString("EXTRA_Image");

		// Views must be bound before initData, which attaches clients and listeners to them.
		initView();

		initData();

		// 初始化友盟分享所需要的东西
		ShareDate share = new ShareDate(ViewPagerShareActivity.this);
		// Platform setup runs after initData has already registered the share media.
		share.configPlatforms();

	}

	/** 自定义分享 */
	private void postShare() {
		// Opens the custom share board at the bottom edge of the window's decor view.
		CustomShareBoard shareBoard = new CustomShareBoard(this);
		shareBoard.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mTitle = (TextView) findViewById(R.id.shareTemplateTitle);
		mContent = (WebView) findViewById(R.id.shareTemplateContent);
		mBack = (RelativeLayout) findViewById(R.id.shareTemplateBackBg);
		mCollect = (ImageView) findViewById(R.id.shareTemplateCollect);
		mShare = (ImageView) findViewById(R.id.shareTemplateShare);
		mLinear = (ProgressBar) findViewById(R.id.self_guide_bar);
		mTitle.setText(title);
		mContent.setVisibility(View.VISIBLE);
		mContent.getSettings().setJavaScriptEnabled(true);

	}

	private void initData() {
		
		// Routes each link the page opens. The method always returns true, so the WebView never
		// follows a link on its own; every branch that wants a page loaded calls loadUrl itself.
		mContent.setWebViewClient(new WebViewClient(){
			private String uurl;
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				try {
					// The decoded copy is used only by the detail branches, which split it into
					// parameters; every match below tests the raw url.
					uurl = URLDecoder.decode(url, "UTF-8");
					
					//去掉标记后交给外部应用打开
					if (url.endsWith("tbjxkyt/")||url.endsWith("tbjxkyt")) {
						// Removes every occurrence of the marker, not only the trailing one, then
						// hands the remaining address to any app that handles ACTION_VIEW.
						String urt = url.replace("tbjxkyt", "");
						
						Intent i = new Intent("android.intent.action.VIEW");
						i.setData(Uri.parse(urt));
						startActivity(i);
						return true;
					}
					
					//抽奖
					if (url.startsWith("http://lottery.medforum.example/index.php?g=Wap&m=Lottery&a=index&token=YOUR_TOKEN&type=1&wecha_id=0&id=1")) {
						
						// An empty stored userId means not logged in: a login prompt is shown and
						// the WebView returns to EXTRA_URL, otherwise the lottery screen opens.
						if (SPUtil.get(ViewPagerShareActivity.this, "userId").equals("")) {
							showPhotoDialog();
							mContent.loadUrl(EXTRA_URL);
						} else {
							Intent intent = new Intent(ViewPagerShareActivity.this, ChouJiangActivity.class);
							startActivity(intent);
						}
						
					}else if (url.startsWith("http://content.healthsite.example/wap/jkxz/201.html")) {//健康传递
						
						// This fixed page opens in a separate titled WebView activity instead of
						// this one.
						Intent intent=new Intent(ViewPagerShareActivity.this, WebViewTitleShareActivity.class);  
						intent.putExtra("webview_title", "健康传递");
						intent.putExtra("webview_url", "http://content.healthsite.example/wap/jkxz/201.html");
						startActivity(intent);
						
					}else{
						
						// Any link not caught above is loaded in place. The suffix checks below
						// form a separate chain, so a url ending in "zice" is loaded here first
						// and then sent to a native screen.
						mContent.loadUrl(url);
						
					}
					
					// Each native-screen branch reloads shareUrl after starting its activity, so
					// the WebView is back on the starting page when the user returns. "zicelog"
					// does not end in "zice", so those two suffixes never both match.
					if(url.endsWith("zice")){
						Intent web=new Intent(ViewPagerShareActivity.this, SelfDrugDirActivity.class);
						startActivity(web);
						mContent.loadUrl(shareUrl);
					}else if (url.endsWith("anbing")) {
						// Network-gated branches only show a toast when offline, leaving the
						// WebView on the url loaded by the fallback branch above.
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this)) {
							Intent intent = new Intent(ViewPagerShareActivity.this, QuerySelfDrugIndexActivity.class);
							startActivity(intent);
							mContent.loadUrl(shareUrl);
						} else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("jibing")) {  //症状指南
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this) ) {
							Intent intent = new Intent(ViewPagerShareActivity.this, QuerySymptomV2Activity.class);
							startActivity(intent);
							mContent.loadUrl(shareUrl);
						} else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("baojian")) {  //保健品
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this) ) {
							Intent intent=new Intent(ViewPagerShareActivity.this, HealthProActivity.class);
					        startActivity(intent);
					        mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("fujin")) {  // 药店信息
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this)) {
							Intent intent=new Intent(ViewPagerShareActivity.this, NearbyDrugActivity.class);
					        startActivity(intent);
					        mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("yaoxiang")) {  // 药箱
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this)) {
							Intent intent=new Intent(ViewPagerShareActivity.this, FamilyActivity.class);
					        startActivity(intent);
					        mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("ceping")) {  // 测评
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this) ) {
							Intent intent=new Intent(ViewPagerShareActivity.this, TabTransformctivity.class);
							// The ceping, bbs and zixun links all open the same activity and
							// differ only in the falge and ltfalge extras passed to it.
							intent.putExtra("falge", "2");
							startActivity(intent);
							mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("bbs")) {  // 论坛
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this)) {
							Intent intent=new Intent(ViewPagerShareActivity.this, TabTransformctivity.class);
							intent.putExtra("falge", "3");
							intent.putExtra("ltfalge", true);
							startActivity(intent);
							mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("zixun")) {  // 资讯
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this)) {
							Intent intent=new Intent(ViewPagerShareActivity.this, TabTransformctivity.class);
							intent.putExtra("falge", "3");
							intent.putExtra("ltfalge", false);
							startActivity(intent);
							mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.endsWith("yongyao")) {  // 用药提醒
						// Opens its screen only when a userId is stored; otherwise it shows a
						// login toast and makes no network check.
						if (SPUtil.get(ViewPagerShareActivity.this, "userId").equals("")) {
							Toast.makeText(ViewPagerShareActivity.this, "亲，登录后才能跳转！", Toast.LENGTH_SHORT).show();
						}else {
							Intent intentai=new Intent(ViewPagerShareActivity.this, ContactsActivity.class);
							startActivity(intentai);
					        mContent.loadUrl(shareUrl);
						}
					}else if (url.endsWith("zicelog")) {  // 自测记录
						// The only native branch with no network or login check.
						Intent intentselfdrug=new Intent(ViewPagerShareActivity.this, SelfDrugListActivity.class);
					    startActivity(intentselfdrug);
					    mContent.loadUrl(shareUrl);
					}else if (url.endsWith("jifen")) {  //积分商城
						if (ApiClient.isNetworkConnected(ViewPagerShareActivity.this) ) {
							Intent intent=new Intent(ViewPagerShareActivity.this, IntegralsjopActivity.class);
				            startActivity(intent);
				            mContent.loadUrl(shareUrl);
						}else {
							Toast.makeText(ViewPagerShareActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
						}
					}else if (url.contains("type=zicedetail")) { //自测指南详情
						// Strips the fixed prefix from the decoded url, splits on "&" and takes
						// the values of pairs 1 to 4, skipping pair 0. For example
						// "type=zicedetail&a=1&b=2&c=x&d=3" gives _id "1", self_id "2", self_name
						// "x" and self_scroll "3". Fewer than five pairs, or a pair without "=",
						// throws ArrayIndexOutOfBoundsException, which the catch below does not
						// handle.
						String str = uurl.replace("http://api.medforum.example/j/app/medicineTopic/medicinePieChart?", "");
						String[]st=str.split("&");
						String []ss1=st[1].split("=");
						String []ss2=st[2].split("=");
						String []ss3=st[3].split("=");
						String []ss4=st[4].split("=");
						Intent  it=new Intent(ViewPagerShareActivity.this,SelfGuideActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("_id", ss1[1]);
						bundle.putString("self_id", ss2[1]);
						bundle.putString("self_name", ss3[1]);
						bundle.putString("self_scroll", ss4[1]);
						it.putExtras(bundle);
						startActivity(it);
						mContent.loadUrl(shareUrl);
					}else if (url.contains("type=baojiandetail")) { //保健详情
						// Needs at least three pairs; pair 1 becomes the category id and pair 2
						// the category name of a serializable HealthProEntity.
						String str = uurl.replace("http://api.medforum.example/j/app/medicineTopic/medicinePieChart?", "");
						String[]st=str.split("&");
						String []ss1=st[1].split("=");
						String []ss2=st[2].split("=");
						Intent  it=new Intent(ViewPagerShareActivity.this,HealthDetailActivity.class);
						Bundle bundle = new Bundle();
						HealthProEntity entity = new HealthProEntity();
						entity.setCategoryId(ss1[1]);
						entity.setCategoryName(ss2[1]);
						bundle.putSerializable("health_entity",entity);
						it.putExtras(bundle);
						startActivity(it);
						mContent.loadUrl(shareUrl);
					}else if (url.contains("type=anbingdetail")) {
						// Pair 1 becomes the detail id and pair 2 the detail name.
						String str = uurl.replace("http://api.medforum.example/j/app/medicineTopic/medicinePieChart?", "");
						String[]st=str.split("&");
						String []ss1=st[1].split("=");
						String []ss2=st[2].split("=");
						Intent  it=new Intent(ViewPagerShareActivity.this,SeekDurgDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("seekdetail_id",ss1[1]);
						bundle.putString("seekdetail_name",ss2[1]);
						it.putExtras(bundle);
						startActivity(it);
						mContent.loadUrl(shareUrl);
					}else if (url.contains("type=bbsdetail")) { //论坛详情
						// Only pair 1 (the topic id) is passed on, but indexing st[2] still
						// requires at least three pairs.
						String str = uurl.replace("http://api.medforum.example/j/app/medicineTopic/medicinePieChart?", "");
						String[]st=str.split("&");
						String []ss1=st[1].split("=");
						st[2].split("=");
					    Intent intent = new Intent(ViewPagerShareActivity.this, ForumDetailedActivity.class);
				        intent.putExtra("topicId", ss1[1]);
				        intent.putExtra("title","帖子详情");
				        startActivity(intent);
				        mContent.loadUrl(shareUrl);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// Returned on every path, including after a caught decoding exception.
				return true;
			}
			});
						
		// 设置进度条
		mContent.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hides the bar when loading reaches 100 and shows it again when a later load
				// reports lower progress.
				mLinear.setProgress(newProgress);
				if (newProgress == 100) {
					mLinear.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == mLinear.getVisibility()) {
						mLinear.setVisibility(View.VISIBLE);
					}
					mLinear.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		if (shareUrl != null) {
			if (!shareUrl.startsWith("http://")) {
				mContent.loadDataWithBaseURL("http://www.healthportal.example",
						shareUrl, "text/html", "utf-8", null);
			} else {
				mContent.loadUrl(shareUrl);
			}

		}
		// The bookmark button is shown only for inline HTML content. This line dereferences
		// shareUrl without a null check, so a missing EXTRA_SHAREURL extra throws here.
		if (shareUrl.startsWith("http://")) {
			mCollect.setVisibility(View.GONE);
		} else {
			mCollect.setVisibility(View.VISIBLE);
		}
		
		// Builds an absolute address (base plus shareUrl for non-http values), fills every "*****"
		// placeholder with the device ID, or with the app UUID when the ID is empty, and loads it.
		// This load follows the one above and replaces it.
		if (shareUrl!=null) {
			String uurl="";
			if (!shareUrl.startsWith("http://")) {
				uurl = "http://www.healthportal.example" + shareUrl;
			}else {
				uurl =shareUrl;
			}
			
			String deviceId = PhoneUtils.getInstance(this).getPhoneDeviceID();
			if (deviceId.equals("")) {
				deviceId = app.getUuid();
			}
			uurl = uurl.replace("*****", deviceId);
			mContent.loadUrl(uurl);
		}
		
		
		// 友盟分享服务
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		
		// 设置分享内容
		mController.setShareContent(shareContent);
		// 设置分享图片, 参数2为图片的url地址
		UMImage img = new UMImage(this,shareImage);
		// The same image object, with the share title set, is reused by most of the platform
		// contents below.
		img.setTitle(shareTitle);
		mController.setShareImage(img);
		
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		// Each platform gets its own content object. QZone, QQ, WeChat and Moments get text,
		// target url, title and image; Sina gets no image; Tencent Weibo gets text only; mail and
		// SMS get no target url.
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(shareUrl);
		qzone.setTitle(shareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);
				
		// 设置QQ分享内容
		QQShareContent qq = new QQShareContent();
		qq.setShareContent(shareContent);
		qq.setTargetUrl(shareUrl);
		qq.setTitle(shareTitle);
		qq.setShareImage(img);
		mController.setShareMedia(qq);
				
		// 设置微信好友分享内容
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent(shareContent);
		weixin.setTargetUrl(shareUrl);
		weixin.setTitle(shareTitle);
		weixin.setShareImage(img);
		mController.setShareMedia(weixin);

		// 设置微信朋友圈分享内容
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent(shareContent);
		circle.setTargetUrl(shareUrl);
		circle.setTitle(shareTitle);
		circle.setShareMedia(img);
		mController.setShareMedia(circle);
		
		// 设置新浪微博分享内容
		SinaShareContent  sinaContent=new SinaShareContent();
		sinaContent.setShareContent(shareContent);
		sinaContent.setTitle(shareTitle);
		sinaContent.setTargetUrl(shareUrl);
		mController.setShareMedia(sinaContent);
		
		// 设置腾讯微博分享内容
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(shareContent);
		mController.setShareMedia(tencent);
		
		// 设置邮件分享内容
		MailShareContent mail = new MailShareContent(img);
		mail.setTitle(shareTitle);
		mail.setShareContent(shareContent);

		mController.setShareMedia(mail);
		
		// 设置短信分享内容
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(shareContent);
		sms.setShareImage(img);
		mController.setShareMedia(sms);
		
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears listeners left from an earlier share before the board opens again.
				mController.getConfig().cleanListeners();
				postShare();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					finish();
			}
		});
		
		// Creates the database manager only once, even if initData runs again.
		if (manager == null) {
			manager = new DataBaseManager(this);
		}
		// The absolute address used as the key for the bookmark query, add and delete. Unlike the
		// loaded url, it still contains any "*****" placeholder.
		final String tempUrl;
		if (!shareUrl.startsWith("http://")) {
			tempUrl = "http://www.healthportal.example" + shareUrl;
		}else {
			tempUrl =shareUrl;
		}
		ScrapEntity entity = manager.queryScrap(tempUrl);
		// A row counts as bookmarked only when it exists and has a non-empty url.
		isCollect = (entity != null && !entity.getUrl().equals(""));
		if (isCollect) {
			mCollect.setBackgroundResource(R.drawable.collect_s);
		} else {
			mCollect.setBackgroundResource(R.drawable.collect);
		}
		mCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCollect) {
					// A return of -1 from delScrap is treated as a successful removal; any other
					// value shows the failure toast and leaves the state unchanged.
					if (manager.delScrap(tempUrl) == -1) {
						mCollect.setBackgroundResource(R.drawable.collect);
						isCollect = false;
						//这里是服务器请求
						sendQxScRequest(shareUrl,shareTitle,shareImage);
						Toast.makeText(ViewPagerShareActivity.this, "取消收藏！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ViewPagerShareActivity.this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
					}
				} else {
					ScrapEntity scrapEntity = new ScrapEntity();
					scrapEntity.setImage(shareImage);
					scrapEntity.setTitle(shareTitle);
					scrapEntity.setUrl(tempUrl);
					// The result of addScrap is not checked, so the icon, the flag and the server
					// request follow whether or not the insert worked. The server is sent the raw
					// shareUrl, not tempUrl.
					manager.addScrap(scrapEntity);
					//这里是服务器请求
					sendScRequest(shareUrl,shareTitle,shareImage);
					mCollect.setBackgroundResource(R.drawable.collect_s);
					isCollect = true;
					Toast.makeText(ViewPagerShareActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The first back press closes the activity without stepping back through WebView history;
		// repeated key events go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	/**
	 * Runs the network call off the main thread and reports back through the handler. A null
	 * response makes json.equals throw, and a malformed one makes parsing throw; in both cases the
	 * exception is only printed and no message is posted.
	 */
	private void sendScRequest(final String url, final String title, final String image) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("optUserId", SPUtil.get(ViewPagerShareActivity.this, "userId")));
				params.add(new BasicNameValuePair("userId", SPUtil.get(ViewPagerShareActivity.this, "userId")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getInstance(ViewPagerShareActivity.this).getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(ViewPagerShareActivity.this)));
				params.add(new BasicNameValuePair("url",url));
				params.add(new BasicNameValuePair("type", "zixun"));
				params.add(new BasicNameValuePair("title",title));
				params.add(new BasicNameValuePair("image", image));
				String json = ApiClient.Post("http://api.medforum.example/j/app/collection/add", params);
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						Response entity = new Gson().fromJson(json, Response.class);
						if (entity != null&&entity.getStatus().equals("0")) {
							msg.what = SCSUCCESS;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}
	
	/**
	 * Same parameters and result handling as sendScRequest but uses the delete endpoint; on
	 * success the parsed Response goes in msg.obj.
	 */
	private void sendQxScRequest(final String url, final String title, final String image) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("optUserId", SPUtil.get(ViewPagerShareActivity.this, "userId")));
				params.add(new BasicNameValuePair("userId", SPUtil.get(ViewPagerShareActivity.this, "userId")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getInstance(ViewPagerShareActivity.this).getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(ViewPagerShareActivity.this)));
				params.add(new BasicNameValuePair("url", url));
				params.add(new BasicNameValuePair("type", "zixun"));
				params.add(new BasicNameValuePair("title",title));
				params.add(new BasicNameValuePair("image", image));
				String json = ApiClient.Post("http://api.medforum.example/j/app/collection/delete", params);
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						Response entity = new Gson().fromJson(json, Response.class);
						if (entity != null&&entity.getStatus().equals("0")) {
							msg.what = QXSCSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}).start();
	}
	
	@SuppressLint("SdCardPath")
	private void showPhotoDialog() {
		// The dialog is shown before its window content is set, because AlertDialog builds its own
		// layout when first shown and would replace the custom one.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setContentView(R.layout.dio_login);
		
		TextView teltes = (TextView) window.findViewById(R.id.teltes);
		teltes.setText("亲，需要登陆哦~");
		
		TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);
		
		// The cancel view only dismisses the dialog; the confirm view below opens the login screen
		// first and then dismisses.
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);
		
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(ViewPagerShareActivity.this, LoginActivity.class);
				startActivity(intent);
				dlg.dismiss();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services are told about resume here and about pause in onPause, so each
		// pair brackets the time the page is visible.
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
