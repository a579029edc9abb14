/*
 * Shows a web article in a WebView, restyles it with a bundled font, and turns special links in
 * the page into native screens, cart calls or favourite requests. onCreate reads the intent extras
 * through initData, which sets up the view and ends by calling shareParameters. That method loads
 * the page and, for recognised hosts, requests share metadata whose reply reaches handler. The
 * handler copies the metadata into the mStrshare fields and calls initShare, which configures each
 * share platform and wires the share and collect icons. Worker threads in sendScRequest,
 * sendQxScRequest, addShop and sendRequest report back to the same handler through a Message whose
 * what code selects the branch.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.HealthProEntity;
import com.symetro.entity.Huifu;
import com.symetro.entity.Response;
import com.symetro.entity.ScrapEntity;
import com.symetro.entity.ShareDekaronEntity;
import com.symetro.entity.ShareEntity;
import com.symetro.entity.ShareTestEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.symetro.utils.ToastUtil;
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

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The share text, image, url and title live in mutable fields. They start as app-wide defaults,
 * may be replaced by intent extras in initData and then by server metadata in handler, and are
 * read by initShare and the collect requests.
 */
@SuppressLint({ "NewApi", "DefaultLocale" })
public class ShareTemplateActivity extends BaseActivity {
	// Assigned only in initShare, so it stays null until a metadata reply or its fallback has been
	// handled.
	private UMSocialService mController;
	private Context mContext;
	private boolean mBlnisPush;
	private boolean mBlnisCollect;
	private TextView mTxt_title;
	private WebView mContent;
	private RelativeLayout mRet_back;
	private ImageView mImgVi_collect;
	private ImageView mImgVi_share;
	// Page address from EXTRA_URL. It is what the WebView loads, and once metadata arrives it also
	// becomes the share target url.
	private String mStrurl;
	private String mStrtitle;
	// Stays empty until extras or server metadata supply an image; initShare builds the share
	// image from whatever it holds at that moment.
	private String mStrshareImg = "";
	private String biaoji = "";
	// CODE, TWOCODE, TESTCODE and DEKARONCODE tag the metadata replies requested in
	// shareParameters, and each one is parsed into a different entity class.
	private static final int CODE = 1000;
	// Outcome codes posted by sendScRequest and sendQxScRequest.
	private static final int SCSUCCESS = 1001;
	private static final int ERROR = 1002;
	private static final int QXSCSUCCESS = 1003;
	private static final int TWOCODE = 1005;
	private static final int TESTCODE = 1010;
	private static final int DEKARONCODE = 1020;
	// Default share title, url and text. They are used when neither the EXTRA_CONTENT/EXTRA_Image
	// extras nor server metadata replace them.
	public String mStrshareTitle = "家庭必备，常见病合理用药指导APP";
	public String mStrshareUrl = "http://cms.site-one.example/wap/201.html";
	public String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.site-one.example/wap/201.html";
	private DataBaseManager mBaseManager;
	// Set from the FALGE extra. When true, initShare shows the page as collected regardless of the
	// local database.
	private boolean mBlnfalge;
	private LinearLayout share_cellect;
	// Outcome codes of sendRequest (YPSC) and addShop (ADD). These are instance fields rather than
	// static constants, but the handler compares them in the same way.
	private int YPSCSUCCESS = 1011;
	private int YPSCERROR = 1012;
	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;
	// Shared by the searchProduct and bijiaWeb branches, each of which replaces it before use.
	private Matcher matcher;
	String mUrl;
	String mUrlJD;
	// Scratch storage for query parsing in shouldOverrideUrlLoading. The strings ending in 1 hold
	// the last parsed values and are never reset between links, so a link that lacks a key reuses
	// the value left by an earlier link.
	String[] orderId;
	String[] orederName;
	String[] scroll;
	String[] ssurlid;
	String[] ssurltitle;
	String orederName1 = "";
	String scroll1 = "";
	String orderId1 = "";
	private AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_template);
		mContext = this;
		app = (AppContext) getApplication();
		app.addActivity(this);
		// One try covers the rest of setup. An exception in initData skips platform setup, the
		// traffic record and the page log, and is only printed.
		try {
			initData();
			// Share platforms are configured up front. The share board itself becomes reachable
			// only after initShare attaches the click listener.
			ShareDate share = new ShareDate(this);
			share.configPlatforms();
			// The traffic record is written only when both the page url and a frompager extra are
			// present.
			String frompager = getIntent().getStringExtra("frompager");
			if (mStrurl != null && frompager != null) {
				// The lazy class excludes slashes, so the first match is the shortest slash-free
				// run ending in a dot plus one listed suffix. For a url with host m.test.cn, the
				// scheme part cannot reach a dot before its slash, so the match is m.test.cn. If
				// find() matches nothing, group() throws IllegalStateException, the catch prints
				// it, and initLog is skipped.
				Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);  
				Matcher matcher = p.matcher(mStrurl);
				matcher.find();     
				CollectInfoUtil.Collection(mContext, "test_liu_liang",matcher.group().toString()+
						"",frompager+"");
			}
			initLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Writes one page-view record per visit. The two calls differ in the user id, which becomes
	// "0" when the stored userId is empty, and in the casing of a few literal strings.
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "articledetails",
					"allpages", SPUtil.get(mContext, "userId"), PhoneUtils
							.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:"
									+ android.os.Build.VERSION.RELEASE, PhoneUtils
									.getVersion(mContext), null, null);

		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "articledetails",
					"allpages", "0", PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:"+Build.MANUFACTURER+",phoneModel:"
        			+Build.MODEL+",phoneVersion:"+
			        android.os.Build.VERSION.RELEASE, PhoneUtils
					.getVersion(mContext), null, null);

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() throws Exception {
		// getExtras() must be non-null because every extra here is read from it. A missing bundle
		// throws out of initData into onCreate's catch, leaving the screen without a page.
		mStrurl = getIntent().getExtras().getString("EXTRA_URL");
		mStrtitle = getIntent().getExtras().getString("EXTRA_TITLE");
		// The share fields switch from the defaults to the caller's values only when both
		// EXTRA_CONTENT and EXTRA_Image are present. In that case the page url and title also
		// serve as share url and title.
		if (getIntent().getExtras().getString("EXTRA_CONTENT") != null && getIntent().getExtras().getString("EXTRA_Image") != null) {
			mStrshareContent = getIntent().getExtras().getString("EXTRA_CONTENT");
			mStrshareImg = getIntent().getExtras().getString("EXTRA_Image");
			biaoji = getIntent().getExtras().getString("biaoji");
			mStrshareUrl = mStrurl;
			mStrshareTitle = mStrtitle;
		}
		// EXTRA_PUSH decides whether leaving this screen reopens the tab screen first, both for
		// the title-bar back button and in onKeyDown.
		mBlnisPush = getIntent().getExtras().getBoolean("EXTRA_PUSH", false);
		mBlnfalge = getIntent().getExtras().getBoolean("FALGE", false);
		mTxt_title = (TextView) findViewById(R.id.shareTemplateTitle);
		mContent = (WebView) findViewById(R.id.shareTemplateContent);
		share_cellect =  (LinearLayout) findViewById(R.id.share_cellect);
		mRet_back = (RelativeLayout) findViewById(R.id.shareTemplateBackBg);
		mImgVi_collect = (ImageView) findViewById(R.id.shareTemplateCollect);
		mImgVi_share = (ImageView) findViewById(R.id.shareTemplateShare);
		// The collect icon is hidden for two fixed titles and shown for every other title.
		// EXTRA_TITLE must be non-null here, since equals and length are called on it.
		if (mStrtitle.equals("商城说明") || mStrtitle.equals("订单入口")) {
			mImgVi_collect.setVisibility(View.GONE);
		} else {
			mImgVi_collect.setVisibility(View.VISIBLE);
		}
		// Titles of 12 or more characters are cut to their first 9 plus "..", so a 15-character
		// title shows as 11 characters. Titles of 10 or 11 characters are shown whole.
		if (mStrtitle.length() >= 12) {
			mTxt_title.setText(mStrtitle.substring(0, 9) + "..");
		} else {
			mTxt_title.setText(mStrtitle);
		}
		mContent.setVisibility(View.VISIBLE);
		mContent.getSettings().setJavaScriptEnabled(true);
		mContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 启用数据库存储
		mContent.getSettings().setDatabaseEnabled(true);
 
		// 应用的数据库目录
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 设置定位的数据库路径
		mContent.getSettings().setGeolocationDatabasePath(dir);
		mContent.getSettings().setGeolocationEnabled(true);
 
		// 开启DOM storage API 功能
		mContent.getSettings().setDomStorageEnabled(true);
		// This chrome client only adds a geolocation prompt; onReceivedIcon just defers to the
		// default.
		mContent.setWebChromeClient(new WebChromeClient() {
 
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
				final String geoOrigin = origin;
				final GeolocationPermissions.Callback geoCallback = callback;
				// The requesting origin is shown in the question. Either answer is passed back
				// with retain set to false, so the same origin is asked again on its next request.
				DialogUtils.showQuestionDialog(mContext, "是否允许" + origin + "获取您的位置？",
						new DialogUtils.OnClickYesListener() {
							@Override
							public void onClickYes() {
								geoCallback.invoke(geoOrigin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
							}
						}, new DialogUtils.OnClickNoListener() {
							@Override
							public void onClickNo() {
								geoCallback.invoke(geoOrigin, false, false);
							}
						});
				// The super call also runs, right after the dialog is shown and before the user
				// has answered it.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
 
 
		});
		// The client does three jobs: injecting a font style after each load, serving that font
		// from the app's assets, and routing every link tap.
		mContent.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 加载完成后注入自定义字体
				view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
			}
			// 从asset目录加载assertPath路径的字体
			public WebResourceResponse shouldInterceptRequest(WebView view,String url) {
				// The default response is kept unless the url carries the font marker and names an
				// acceptable asset path.
				WebResourceResponse response = super.shouldInterceptRequest(view, url);
				if (url != null && url.contains("**injection**/")) {
					String assertPath = url.substring(url.indexOf("**injection**/") + "**injection**/".length(), url.length());
					// This restricts what the page can read from the assets to relative .ttf paths
					// without . or .. segments.
					if (isFontAssetPath(assertPath)) {
						try {
							// The asset stream is handed to the WebView. If the asset is missing,
							// open throws IOException, which is printed, and the default response
							// is returned instead.
							response = new WebResourceResponse("application/x-font-ttf","UTF8", getAssets().open(assertPath));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return response;
			}
			@SuppressLint("DefaultLocale")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link tap in the page comes through here, and branches are tested in order
				// so the first match wins. The method returns true on every path, so the WebView
				// never follows a link on its own. Only branches that call mContent.loadUrl change
				// the page.
				try{
					if(url != null){
						// For this fixed lottery link, a user without a stored userId is offered
						// the login screen. With a userId, the lottery screen opens and the link
						// is also loaded in this WebView.
						if(url.startsWith("http://lottery.site-two.example/index.php?g=Wap&m=Lottery&a=index&token=YOUR_TOKEN&type=1&wecha_id=0&id=1")){
							if (SPUtil.get(mContext, "userId").equals("")) {
								DialogUtils
								.showQuestionDialog(
										mContext,
										"亲，需要登录哦~",
										new DialogUtils.OnClickYesListener() {
											@Override
											public void onClickYes() {
												Intent intent = new Intent(mContext, LoginActivity.class); 
												mContext.startActivity(intent);
											}
										}, new DialogUtils.OnClickNoListener() {
											@Override
											public void onClickNo() {
											}
										});

							}else{
								Intent intent = new Intent(mContext, ChouJiangActivity.class); 
								mContext.startActivity(intent);
								mContent.loadUrl(url);
							}
						}else if(url.startsWith("http://cms.site-one.example/wap/jkxz/201.html")){
							// Opens a titled web screen for this fixed page and loads the same
							// page here as well.
							Intent intent = new Intent(mContext, WebViewTitleShareActivity.class);
							intent.putExtra("webview_title", "健康传递");
							intent.putExtra("webview_url", "http://cms.site-one.example/wap/jkxz/201.html");
							mContext.startActivity(intent);
							mContent.loadUrl(url);
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=drugCollect")){
							// The decoded parameters are joined by "&&". Each piece containing a
							// key name has that key's "name=" prefix removed. Splitting the piece
							// again on "&&" yields only the piece itself, so the last matching
							// piece wins. For ...&&medicineName=X&&medicinePayUrl=Y, the name
							// becomes X and the pay url becomes Y.
							String medicineName1 = "";
							String medicinePhotoUrl1 = "";
							String medicinePayUrl1 = "";
							String diseaseIntro1 = "";
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&&");
							for (String s : sst) {
								if(s.contains("medicineName")){
									String[] medicineName = s.split("&&");
									for (String SS : medicineName) {
										medicineName1 = SS.replace("medicineName=", "");
									}
								}else if(s.contains("medicinePhotoUrl")){
									String[] medicinePhotoUrl = s.split("&&");
									for (String SSN : medicinePhotoUrl) {
										medicinePhotoUrl1 = SSN.replace("medicinePhotoUrl=", "");
									}
								}else if(s.contains("medicinePayUrl")){
									String[] medicinePayUrl = s.split("&&");
									for (String SSN : medicinePayUrl) {
										medicinePayUrl1 = SSN.replace("medicinePayUrl=", "");
									}
								}else if(s.contains("diseaseIntro")){
									String[] diseaseIntro = s.split("&&");
									for (String SSN : diseaseIntro) {
										diseaseIntro1 = SSN.replace("diseaseIntro=", "");
									}
								}
							}
							// The disease intro is sent as both the disease and the medicine
							// intro, with an empty disease code. The handler's YPSC branches toast
							// the reply.
							if (JudgeUtils.isLoad(mContext)) {
								sendRequest("http://plan.site-one.example/plan/ypsc/favoriteMedicine.html",diseaseIntro1,diseaseIntro1,"",
										medicineName1,
										medicinePhotoUrl1,
										medicinePayUrl1);
							}
							return true;
						}
						else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=jifenchoujiang")){
							if (JudgeUtils.isLoad(mContext)) {
								Intent intent = new Intent(mContext, ChouJiangActivity.class); 
								mContext.startActivity(intent);
							}
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=jifenduihuan")){
							if (JudgeUtils.isLoad(mContext)) {
								// Only orderId and orederName are read. Both land in shared
								// fields, so a missing key keeps the value from an earlier link.
								String uurl =  URLDecoder.decode(url, "utf-8");
								String[] sst = uurl.split("&&");
								for (String s : sst) {
									if(s.contains("orderId")){
										orderId = s.split("&&");
										for (String SS : orderId) {
											orderId1 = SS.replace("orderId=", "");
										}
									}else if(s.contains("orederName")){
										orederName = s.split("&&");
										for (String SSN : orederName) {
											orederName1 = SSN.replace("orederName=", "");
										}
									}
								}
								Intent intent = new Intent(mContext, IntegraDetails.class);
								intent.putExtra("commodityId", orderId1);
								intent.putExtra("commoditytitle", orederName1);
								mContext.startActivity(intent);
								// This return sits inside the check. When JudgeUtils.isLoad is
								// false, control falls through to the final return true and
								// nothing opens.
								return true;
							}
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")){
							String mNAME = url;
							// The range covers the CJK unified ideographs. After decoding, the
							// first run of such characters anywhere in the url becomes the search
							// keyword, so a url with no Chinese text opens nothing.
							String regex = "([\u4e00-\u9fa5]+)";
							String strUTF8 = URLDecoder.decode(mNAME, "utf-8");
							matcher = Pattern.compile(regex).matcher(strUTF8);
							if ( matcher.find()) {
								Intent it = new Intent(mContext, ShoppingFindActivity.class);
								it.putExtra("url", matcher.group(0));
								startActivity(it);
							}

						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=productDetail")){
							// This branch splits the raw url without URL-decoding it first, unlike
							// its neighbours.
							String[] sst = url.split("&&");
							for (String s : sst) {
								if(s.contains("productId")){
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
									}
								}
							}
							Intent intent = new Intent(mContext, DrugDetailActivity.class);
							intent.putExtra("id",orderId1);
							mContext.startActivity(intent);
							return true;
						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=productCart")){
							if (JudgeUtils.isLoad(mContext)) {
								String uurl =  URLDecoder.decode(url, "utf-8");
								String[] sst = uurl.split("&&");
								for (String s : sst) {
									// addShop starts once for every piece containing productId,
									// each call on its own thread.
									if(s.contains("productId")){
										orderId = s.split("&&");
										for (String SS : orderId) {
											orderId1 = SS.replace("productId=", "");
											addShop(orderId1);
										}
									}
								}
							}


						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")){
							if (JudgeUtils.isLoad(mContext)) {
								String uurl =  URLDecoder.decode(url, "utf-8");
								String[] sst = uurl.split("&&");
								for (String s : sst) {
									if(s.contains("productId")){
										orderId = s.split("&&");
										for (String SS : orderId) {
											orderId1 = SS.replace("productId=", "");
										}
									}
								}
								Intent intent0 = new Intent(
										mContext,
										NoPaidOrderActivity.class);
								intent0.putExtra("productId", orderId1);
								startActivity(intent0);
								return true;
							}

						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=seeMyCart")){
							if (JudgeUtils.isLoad(mContext)) {
								Intent intentorder = new Intent(
										getApplicationContext(),
										ShoppingCartActivity.class);
								startActivity(intentorder);
							}
						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=subject")) {
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&&");
							for (String s : sst) {
								if(s.contains("subjectId")){
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("subjectId=", "");
									}
								}
							}
							Intent intent = new Intent(mContext, SingleSelectionActivity.class);
							intent.putExtra("target", orderId1);
							mContext.startActivity(intent);
							return true;
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=bijiaWeb")){
							String mNAME = url;
							String regex = "([\u4e00-\u9fa5]+)";
							String strUTF8 = URLDecoder.decode(mNAME, "utf-8");
							mUrlJD = null;
							// Both search urls are reset to null first. When no Chinese keyword is
							// found, the comparison screen still opens with null for both urls.
							mUrl = null;
							matcher = Pattern.compile(regex).matcher(strUTF8);
							if ( matcher.find()) {
								mUrlJD = "https://daojia.jd.com/html/index.html?channel=YOUR_CHANNEL_ID#searchByGoods/keyword:\""+matcher.group(0)+"\"";
								mUrl  = "http://m.site-three.example/prosearch-"+matcher.group(0)+"-n-n-n-0-0-0-0-1.html";
							}
							Intent it = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("webview_url", mUrl);
							bundle.putString("webview_url_jingdong", mUrlJD);
							bundle.putString("frompager","自测_比价");
							it.putExtras(bundle);
							mContext.startActivity(it);
						} else if (url.endsWith("zice")) {
							Intent web = new Intent(mContext,
									SelfDrugDirActivity.class);
							startActivity(web);
						} else if (url.endsWith("anbing")) {// 按病查用药
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										QuerySelfDrugIndexActivity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}

						} else if (url.endsWith("jibing")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										QuerySymptomV2Activity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}
						} else if (url.endsWith("baojian")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										HealthProActivity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}
						} else if (url.endsWith("fujin")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										NearbyDrugActivity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}
						} else if (url.endsWith("yaoxiang")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										MyDrugmedicinetActivity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}
						} else if (url.endsWith("ceping")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								Intent intent = new Intent(mContext, TabTransformctivity.class);
								// TabTransformctivity reads the falge and ltfalge extras. The bbs
								// and zixun branches both pass "4" and differ only in ltfalge.
								intent.putExtra("falge", "2");
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}

						} else if (url.endsWith("bbs")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								Intent intent = new Intent(mContext, TabTransformctivity.class);
								intent.putExtra("falge", "4");
								intent.putExtra("ltfalge", true);
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}
						} else if(url.endsWith("zixun")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								Intent intent = new Intent(mContext, TabTransformctivity.class);
								intent.putExtra("falge", "4");
								intent.putExtra("ltfalge", false);
								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}

						}else if(url.endsWith("yongyao")) {
							// Requires a stored userId. Without one, it shows only a toast rather
							// than the login dialog used by the lottery branch.
							if (SPUtil.get(mContext, "userId").equals("")) {
								Toast.makeText(mContext,"亲，登录后才能跳转！",
										Toast.LENGTH_SHORT).show();

							}else{
								Intent intentai = new Intent(mContext,MedicationRemindActivity.class);
								mContext.startActivity(intentai);

							}

						}else if(url.endsWith("ziceloglogin")) {
							Intent intentselfdrug = new Intent(mContext,MyDrugpersonActivity.class);
							mContext.startActivity(intentselfdrug);						

						}else if(url.endsWith("jifen")) {
							if (ApiClient.isNetworkConnected(mContext)) {
								mContext.startActivity(new Intent(
										mContext,
										IntegralmallActivity.class));
							} else {
								Toast.makeText(mContext,"请连接网络！",
										Toast.LENGTH_SHORT).show();
							}

						}else if (url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=zicedetail")){
							// Here the parameters are joined by a single "&" and the keys are
							// logid, name and scroll. The logid value fills both _id and self_id.
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&");
							for (String s : sst) {
								if(s.contains("logid")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1 = SS.replace("logid=", "");
									}
								}else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("name=", "");
									}
								}else if(s.contains("scroll")){
									scroll = s.split("&");
									for (String SSN : scroll) {
										scroll1 = SSN.replace("scroll=", "");
									}
								}
							}
							Intent it = new Intent(mContext, SelfGuideActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("_id", orderId1);
							bundle.putString("self_id", orderId1);
							bundle.putString("self_name", orederName1);
							bundle.putString("self_scroll", scroll1);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=baojiandetail")){
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&");
							for (String s : sst) {
								// The id test runs first and uses contains, so any piece with "id"
								// anywhere in its key or value is read as the id. A name piece
								// reaches the second test only if it contains no "id".
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1 = SS.replace("id=", "");
									}
								}else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("name=", "");
									}
								}
							}
							Intent it = new Intent(mContext, HealthDetailActivity.class);
							Bundle bundle = new Bundle();
							HealthProEntity entity = new HealthProEntity();
							entity.setCategoryId(orderId1);
							entity.setCategoryName(orederName1);
							bundle.putSerializable("health_entity", entity);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;

						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=anbingdetail")){
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1 = SS.replace("id=", "");
									}
								}else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("name=", "");
									}
								}
							}
							Intent it = new Intent(mContext, SeekDurgDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("seekdetail_id", orderId1);
							bundle.putString("seekdetail_name", orederName1);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;
						}else if(url.contains("type=bbsdetail")){

							// Parameters are read by position after the fixed prefix is removed:
							// the second piece supplies topicId and the third supplies disease.
							// For type=bbsdetail&topicId=7&disease=flu, ss1[1] is "7" and ss2[1]
							// is "flu". Fewer than three pieces throws into the catch below.
							// Values are not URL-decoded.
							String str = url.replace("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?", "");
							String[] st = str.split("&");
							String[] ss1 = st[1].split("=");
							String[] ss2 = st[2].split("=");
							Intent intent1 = new Intent(mContext, ForumDetailedActivity.class);
							intent1.putExtra("disease", ss2[1]);
							intent1.putExtra("topicId", ss1[1]);
							intent1.putExtra("title", "帖子详情");
							mContext.startActivity(intent1);
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=jibingdetail")){
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1 = SS.replace("id=", "");
									}
								}else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("name=", "");
									}
								}
							}
							Intent intent1 = new Intent(mContext, SymptomDetailActivity.class);
							intent1.putExtra("com.symetro.ui.SymptomDetailActivity.id", orderId1);
							intent1.putExtra("com.symetro.ui.SymptomDetailActivity.title", orederName1);
							mContext.startActivity(intent1);
							return true;
						}else if(url.contains("http://bbs.site-two.example/j/app/medicineTopic/medicinePieChart?type=zhengzdetail")){
							String uurl =  URLDecoder.decode(url, "utf-8");
							String[] sst = uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1 = SS.replace("id=", "");
									}
								}else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("name=", "");
									}
								}
							}
							Intent it = new Intent(mContext, SearchSymptomDetailActivity.class);
							it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.id", orderId1);
							it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.title", orederName1);
							startActivity(it);
							return true;
						}else if ((url.contains("http://survey.site-one.example/test/test.jsp?sid=-31f7451e:14e869d60cf:-7f91"))) {
							mContent.loadUrl(url);
						}else if((url.contains("http://cms.site-one.example/wap/jkxz/602.html"))){
							mContent.loadUrl(url);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return true;
			}
		});
		// The title-bar back button mirrors onKeyDown: a page opened with EXTRA_PUSH reopens the
		// tab screen before finishing.
		mRet_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBlnisPush) {
					startActivity(new Intent(mContext,TabTransformctivity.class));
					finish();
				} else {
					finish();
				}

			}
		});
		// Page loading and the metadata request start last, after both clients are attached, so
		// the first load already uses them.
		shareParameters(mStrurl);

	}

	// Accepts only relative paths. It rejects empty, absolute and backslash paths and any "." or
	// ".." segment, then requires a .ttf ending in any letter case. FZLTXHK.ttf passes, while
	// fonts/../x.ttf, /x.ttf and x.otf fail.
	private static boolean isFontAssetPath(String path) {
		if (path.length() == 0 || path.startsWith("/") || path.contains("\\")) {
			return false;
		}
		for (String segment : path.split("/")) {
			if (segment.equals("..") || segment.equals(".")) {
				return false;
			}
		}
		return path.toLowerCase().endsWith(".ttf");
	}

	// Picks a metadata source from the url prefix and requests it through
	// ApiClient.loadNetworkData, passing a code that tells the handler which entity to expect. It
	// then loads the page. A null url loads nothing and sends no request, so initShare never runs.
	private void shareParameters(String mStrurl) {
		if (mStrurl != null) {
			if (!mStrurl.startsWith("http://") && !mStrurl.startsWith("https://")) {
				// A value without an http or https scheme is treated as HTML markup and rendered
				// against a fixed base url. No metadata request is made for it, and the share bar
				// stays visible.
				mContent.loadDataWithBaseURL("http://www.site-three.example",mStrurl, "text/html", "utf-8", null);
			} else if (mStrurl.startsWith("http://cms.site-one.example/wap")
					&& mStrurl.endsWith(".html")
					&& mStrurl.lastIndexOf("/") > 10) {
				// The id runs from the last slash up to the last dot, slash included, so a path
				// ending in /201.html gives "/201". The lastIndexOf check above requires the last
				// slash to sit beyond index 10.
				String id = mStrurl.substring(mStrurl.lastIndexOf("/"),mStrurl.lastIndexOf("."));
				ApiClient.loadNetworkData("http://cms.site-one.example/share/"
						+ id + ".aspx", null, ShareEntity.class,
						CODE, handler);
			} else if (mStrurl.startsWith("http://203.0.113.10")|| mStrurl.startsWith("http://plan.site-one.example")) {
				// The query, including its leading "?", is carried over to the image endpoint. The
				// url must contain a "?", otherwise substring throws and initData ends in
				// onCreate's catch.
				String Message = mStrurl.substring(
						mStrurl.lastIndexOf("?"), mStrurl.length());
				ApiClient.loadNetworkData("http://plan.site-one.example/plan/carePlan/message/messageImg.html"+Message,
						null, ShareEntity.class,
						TWOCODE, handler);
			}else if(mStrurl.startsWith("http://survey.site-one.example/test/")&&mStrurl.contains("test.jsp?")){
				// replaceAll reads its first argument as a regular expression, where "." matches
				// any character and "?" makes the preceding "p" optional. It therefore replaces
				// "test.jsp" and keeps the "?", so test.jsp?sid=1 becomes
				// surveyTest!share.action?sid=1.
				ApiClient.loadNetworkData(mStrurl.replaceAll("test.jsp?","surveyTest!share.action"), null,
						ShareTestEntity.class, TESTCODE, handler);
			}else if(mStrurl.startsWith("http://ask.site-one.example/f/index/")){
				ApiClient.loadNetworkData(mStrurl.replaceAll("index/","index/share/"), null,
						ShareDekaronEntity.class, DEKARONCODE, handler);
			} 
			else{
				// Other http urls have no metadata source, so the share and collect bar is hidden.
				share_cellect.setVisibility(View.GONE);
			}
			// Runs for every non-null url, including one already rendered as markup above.
			mContent.loadUrl(mStrurl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, and key repeats are ignored. That event is always
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (mBlnisPush) {
				startActivity(new Intent(mContext,TabTransformctivity.class));
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == CODE) {
					// On a null object, initShare runs with the current values if all four share
					// fields are non-null, and the bar is hidden otherwise. The other three
					// metadata codes hide the bar on null directly.
					if (msg.obj != null) {
						ShareEntity entity = (ShareEntity) msg.obj;
						mStrshareTitle = entity.getShare_title();
						// An empty or missing intro keeps the earlier text, while the title and
						// image are always overwritten. This reply's image path is prefixed with
						// the site host, unlike the other three replies.
						if (entity.getShare_intro() != null && !entity.getShare_intro().equals("")) {
							mStrshareContent = entity.getShare_intro();
						}
						mStrshareImg = "http://cms.site-one.example" + entity.getShare_img();
						// Once metadata arrives, the share url always becomes the page url.
						mStrshareUrl = mStrurl;
						initShare();
					} else if (mStrshareUrl != null && mStrshareImg != null
							&& mStrshareContent != null
							&& mStrshareTitle != null) {
						initShare();
					} else {
						share_cellect.setVisibility(View.GONE);
					}
				} else if (msg.what == TWOCODE) {
					if (msg.obj != null) {
						ShareEntity entity = (ShareEntity) msg.obj;
						mStrshareTitle = entity.getShare_title();
						if (entity.getShare_intro() != null && !entity.getShare_intro().equals("")) {
							mStrshareContent = entity.getShare_intro();
						}
						mStrshareImg = entity.getShare_img();
						mStrshareUrl = mStrurl;
						initShare();
					} else {
						share_cellect.setVisibility(View.GONE);
					}
				} else if (msg.what == TESTCODE) {
					if (msg.obj != null) {
						ShareTestEntity entity = (ShareTestEntity) msg.obj;
						mStrshareTitle = entity.getSharetile();
						if (entity.getShareinfo() != null && !entity.getShareinfo().equals("")) {
							mStrshareContent = entity.getShareinfo();
						}
						mStrshareImg = entity.getImgurl();
						mStrshareUrl = mStrurl;
						initShare();
					} else {
						share_cellect.setVisibility(View.GONE);
					}
				}else if (msg.what == DEKARONCODE) {
					if (msg.obj != null) {
						ShareDekaronEntity entity = (ShareDekaronEntity) msg.obj;
						mStrshareTitle = entity.getSharetitle();
						if (entity.getShareintro() != null && !entity.getShareintro().equals("")) {
							mStrshareContent = entity.getShareintro();
						}
						mStrshareImg =entity.getSharepic();
						mStrshareUrl = mStrurl;
						initShare();
					} else {
						share_cellect.setVisibility(View.GONE);
					}
				}else if(msg.what == ADDSUCCESS){
					ToastUtil.TextToast(mContext, "添加成功");
				}else if(msg.what == ADDERROR){
					ToastUtil.TextToast(mContext, "添加失败！");
				}
				// This second chain runs separately from the one above, and its codes do not
				// overlap with those branches.
				if (msg.what == YPSCSUCCESS) {
					Huifu  entit = (Huifu) msg.obj;
					// Shows the server's description. Without one, the failure text appears even
					// though the status was a success.
					if (entit != null && entit.getDescription() != null) {
						Toast.makeText(mContext, entit.getDescription(), Toast.LENGTH_SHORT).show();

					}else{
						Toast.makeText(mContext, "收藏失败！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == YPSCERROR) {
					// An error reply may still carry a description; it is shown when present, and
					// the generic failure text is shown otherwise.
					if (msg.obj != null) {
						Huifu entity = (Huifu) msg.obj;
						if (entity != null && entity.getDescription() != null) {
							Toast.makeText(mContext, entity.getDescription(),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "收藏失败！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "收藏失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Sets up the share service from the mStrshare fields as they are now and registers one
	// content object per platform. It then wires the share and collect icons, replacing any
	// earlier listeners, so the latest call decides what a tap does.
	public void initShare() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent(mStrshareContent);
		// One image object carries the title and target url and is reused by most platforms. Sina
		// receives no image, and Tencent Weibo receives only the text.
		UMImage img = new UMImage(mContext, mStrshareImg);
		img.setTitle(mStrshareTitle);
		img.setMediaUrl(mStrshareUrl);
		mController.setShareImage(img);
		
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mStrshareContent);
		qzone.setTargetUrl(mStrshareUrl);
		qzone.setTitle(mStrshareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);
		
		//QQ分享
		QQShareContent qq = new QQShareContent();
		qq.setShareContent(mStrshareContent);
		qq.setTargetUrl(mStrshareUrl);
		qq.setTitle(mStrshareTitle);
		qq.setShareImage(img);
		mController.setShareMedia(qq);
		//微信分享
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent(mStrshareContent);
		weixin.setTargetUrl(mStrshareUrl);
		weixin.setTitle(mStrshareTitle);
		weixin.setShareImage(img);
		mController.setShareMedia(weixin);
		//微信朋友圈
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent(mStrshareContent);
		circle.setTargetUrl(mStrshareUrl);
		circle.setTitle(mStrshareTitle);
		circle.setShareImage(img);
		mController.setShareMedia(circle);
		
		//新浪分享
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(mStrshareContent);
		sinaContent.setTitle(mStrshareTitle);
		sinaContent.setTargetUrl(mStrshareUrl);
		mController.setShareMedia(sinaContent);
		
		//腾讯分享
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(mStrshareContent);
		mController.setShareMedia(tencent);
		
		//邮件分享
		MailShareContent mail = new MailShareContent(img);
		mail.setTitle(mStrshareTitle);
		mail.setShareContent(mStrshareContent);
		mController.setShareMedia(mail);
		//短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mStrshareContent);
		sms.setShareImage(img);
		mController.setShareMedia(sms);
		mImgVi_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are cleared on each tap before the custom board is shown.
				mController.getConfig().cleanListeners();
				postShare();
			}
		});
		// The database helper is created once and then reused by the collect taps.
		if (mBaseManager == null) {
			mBaseManager = new DataBaseManager(mContext);

		}
		ScrapEntity scrapEntity = mBaseManager.queryScrap(mStrshareUrl);
		// The page counts as collected when the local table holds a row with a non-empty url for
		// this share url, or when the FALGE extra was set.
		mBlnisCollect = (scrapEntity != null && !scrapEntity.getUrl().equals("")) || mBlnfalge;
		if (mBlnisCollect) {
			mImgVi_collect.setBackgroundResource(R.drawable.collect_s);
		} else {
			mImgVi_collect.setBackgroundResource(R.drawable.collect);
		}
		mImgVi_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collecting requires a stored userId. Otherwise the login dialog is offered and
				// nothing else changes.
				if (SPUtil.get(mContext, "userId").equals("")) {
					DialogUtils
					.showQuestionDialog(
							mContext,
							"亲，需要登录哦~",
							new DialogUtils.OnClickYesListener() {
								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext, LoginActivity.class); 
									mContext.startActivity(intent);
								}
							}, new DialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});

				}else{
					if (mBlnisCollect) {
						// This code treats a return of -1 from delScrap as a removed row. Only in
						// that case are the icon, the flag and the server state updated.
						if (mBaseManager.delScrap(mStrshareUrl) == -1) {
							mImgVi_collect.setBackgroundResource(R.drawable.collect);
							mBlnisCollect = false;
							sendQxScRequest(mStrshareUrl, mStrshareTitle,mStrshareImg);
							Toast.makeText(mContext, "取消收藏！",Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "取消收藏失败！",Toast.LENGTH_SHORT).show();
						}
					} else {
						ScrapEntity scrapEntity = new ScrapEntity();
						scrapEntity.setImage(mStrshareImg);
						scrapEntity.setTitle(mStrshareTitle);
						scrapEntity.setUrl(mStrshareUrl);
						// The local row is written before the server request starts, and the icon
						// and toast do not wait for the server reply.
						mBaseManager.addScrap(scrapEntity);
						mImgVi_collect.setBackgroundResource(R.drawable.collect_s);
						mBlnisCollect = true;
						sendScRequest(mStrshareUrl, mStrshareTitle,mStrshareImg);
						Toast.makeText(mContext, "收藏成功！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	// Shows the custom share board anchored to the bottom of this window.
	private void postShare() {
		CustomShareBoard shareBoard = new CustomShareBoard(this);
		shareBoard.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
	}

	// Posts the favourite to the server on a new thread and reports through handler, where a
	// status of "0" counts as success. The share text is read from the field when the thread runs,
	// not taken from a parameter.
	private void sendScRequest(final String url, final String title,
			final String image) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("optUserId",SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("userId",SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType","android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));
				params.add(new BasicNameValuePair("url", url));
				params.add(new BasicNameValuePair("type","zixun"));
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("content",mStrshareContent));
				params.add(new BasicNameValuePair("image", image));
				String json = ApiClient.Post("http://bbs.site-two.example/j/app/collection/add",params);
				try {
					Message msg = new Message();
					// An empty reply counts as an error. A null reply throws here, and because the
					// catch only prints, no message is sent.
					if (!json.equals("")) {
						Response entity = new Gson().fromJson(json,Response.class);
						if (entity != null	&& entity.getStatus().equals("0")) {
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

	// Sends the same parameters as sendScRequest, minus the content, to the delete endpoint. On
	// success, the parsed response travels along as msg.obj.
	private void sendQxScRequest(final String url, final String title, final String image) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("optUserId",SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("userId",SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType","android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));
				params.add(new BasicNameValuePair("url", url));
				params.add(new BasicNameValuePair("type","zixun"));
				params.add(new BasicNameValuePair("title", title));
				params.add(new BasicNameValuePair("image", image));
				String json = ApiClient.Post("http://bbs.site-two.example/j/app/collection/delete",params);
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						Response entity = new Gson().fromJson(json,Response.class);
						if (entity != null&& entity.getStatus().equals("0")) {
							msg.what = QXSCSUCCESS;
							msg.obj = entity ;
						}else{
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
	// Adds one unit of the product to the cart with a GET built by string concatenation, so the id
	// and userId are not encoded. Exactly one message is sent: ADDSUCCESS on status "0", and
	// ADDERROR on any other status, an empty reply or an exception.
	private void addShop(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String strUrl = "http://shop.site-one.example/j/myshop/mycart/add?userId=" + SPUtil.get(mContext, "userId") +
							"&productId="+id+"&num=1&appName=test";
					String json = ApiClient.Get(strUrl);
					if (!json.equals("")) {
						AddShopEntity entity = new Gson().fromJson(
								json, AddShopEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = ADDSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = ADDERROR;
						}
					} else {
						msg.what = ADDERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ADDERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();

	}
	// Posts a favourite-medicine record to the given url on a new thread. Success requires status
	// "SUCCESS"; any other reply, an empty one or an exception yields YPSCERROR. osType is "2"
	// here, unlike the "android" used by the collection requests.
	private void sendRequest(final String url,final String diseaseIntro,final String medicineIntro,final String name,
			final String medicineName,
			final String medicinePhotoUrl,
			final String medicinePayUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						mContext, "userId")));
				params.add(new BasicNameValuePair("clientId", SPUtil.get(
						mContext, "cid")));
				params.add(new BasicNameValuePair("imem", PhoneUtils
						.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "2"));
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils
						.getVersion(mContext)));
				params.add(new BasicNameValuePair("medicinePriceString", ""));
				params.add(new BasicNameValuePair("diseaseIntro", diseaseIntro));
				params.add(new BasicNameValuePair("medicineIntro",
						medicineIntro));
				params.add(new BasicNameValuePair("medicineChannel", "4"));
				params.add(new BasicNameValuePair("diseaseCode", name));
				params.add(new BasicNameValuePair("medicineName", medicineName));
				params.add(new BasicNameValuePair("medicinePhotoUrl", medicinePhotoUrl));
				params.add(new BasicNameValuePair("medicinePayUrl",medicinePayUrl));
				String json = ApiClient.Post(url, params);
				Message msg = new Message();
				try {

					if (!json.equals("")) {
						Huifu entity = new Gson().fromJson(
								json, Huifu.class);
						if (entity != null
								&& entity.getStatus().equals(
										"SUCCESS")) {
							msg.what = YPSCSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = YPSCERROR;
							msg.obj = entity;
						}
					} else {
						msg.what = YPSCERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					// The catch sends a message of its own, which matters when parsing fails
					// before the first send; an exception thrown after that send would post a
					// second message.
					msg.what = YPSCERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page timing is reported to both analytics libraries, and onPause must stay paired with
		// these calls.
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
