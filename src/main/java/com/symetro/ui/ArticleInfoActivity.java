/*
 * Shows one article. The launching intent supplies an article id, a name and an optional keyword
 * string. The article JSON is fetched on a background thread, and the parsed result goes to a
 * main-thread Handler as message 1001 on success or 1000 on failure. On success the handler fills
 * the title, the HTML body in a WebView and a header image. It then copies the share title, link
 * and image into the public share fields, wires the share button and sets up each platform's share
 * content. A page-view log entry is sent once from onCreate.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.ArticleData;
import com.symetro.entity.ArticleEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.ArticleShare;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.symetro.utils.WebviewLoadDate;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ArticleInfoActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	
	private TextView mTxt_hand_text;
	private RelativeLayout  mRet_hand_back;
	private MyScrollView mArticle_scroll;
	private WebView mWebVi_article_contunt;
	private ImageView relative_image;
	private TextView mTxt_title;
	private ArticleData article;
	private ImageView mArticle_image;
	private boolean falge=true;
	private ArticleEntity entity;
	private String articleId;
	private DisplayImageOptions options;
	/**
	 * Shared social controller, looked up under a fixed descriptor; initShare fills its media, and
	 * onActivityResult uses its config to route SSO callbacks.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private RelativeLayout mhand_share;
	private String toUserId="";
	private String name;
	private boolean isrufalse = false;
	
	private String starger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articlelayout);
		mContext=this;
		// getExtras() must be non-null, so the launching intent has to carry extras; starger may
		// be absent, which leaves it null and drops the keywords parameter from the request.
		articleId = this.getIntent().getExtras().getString("articleId");
		name = this.getIntent().getExtras().getString("name");
		starger = this.getIntent().getExtras().getString("starger");
		initView();
		// Without a connection no request is started, so the handler never receives a message and
		// the page stays empty apart from the toast asking the user to check the network.
		if (ApiClient.isNetworkConnected(mContext)) {
			sendArticleList();
		}else{
			Toast.makeText(mContext,"请检查网络是否连接",Toast.LENGTH_SHORT).show();
		}
		ShareDate t=new ShareDate(mContext);
		t.configPlatforms();
		// Options are built after the fetch thread starts, but they are only read in inithandData,
		// which runs on the main thread after this method has returned; RGB_565 with IN_SAMPLE_INT
		// decoding keeps the header bitmap small.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initLog();
	}
	
	private void initLog(){
		// A stored empty user id is logged as "0"; otherwise the id itself is sent, along with the
		// device id, a manufacturer/model/OS release string, the app version and the article id.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "ArticleInfo", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),"Android_mobile","phoneName:"+ Build.MANUFACTURER+",phoneModel:"+ Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), "ArticleInfo", articleId);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "ArticleInfo", "allpages", "0", PhoneUtils.getPhoneDeviceID(),"android_mobile","AhoneName:"+ Build.MANUFACTURER+",phoneModel:"+ Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), "ArticleInfo", articleId);
		}
	}
	
	private void initView(){
		mRet_hand_back=(RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mArticle_scroll=(MyScrollView)findViewById(R.id.article_scroll);
		mTxt_hand_text=(TextView)findViewById(R.id.hand_text);
		mTxt_title=(TextView)findViewById(R.id.textview_title);
		relative_image=(ImageView)findViewById(R.id.relative_image);
		mArticle_image=(ImageView)findViewById(R.id.article_image);
		mWebVi_article_contunt=(WebView) findViewById(R.id.textview_article_contunt);
		mWebVi_article_contunt.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * Runs only from the handler on the main thread, after entity has been set; any exception,
	 * such as a missing article or content object, is caught and leaves whatever views were
	 * already filled in place.
	 */
	private void inithandData(){
		try {
			article=entity.getData().getArticle();
			
			if (article.getTitle()!=null) {
				mTxt_title.setText(article.getTitle());
				mTxt_hand_text.setText(article.getTitle());
			}
			
			
			// A null base URL loads the wrapped HTML string directly as UTF-8 text.
			mWebVi_article_contunt.loadDataWithBaseURL(null, WebviewLoadDate.LoadDate(article.getArticleData().getContent()), "text/html", "utf-8", null);
			
			if (article.getHeadImage()!=null) {
				// Height is width*263/375 with integer division: a 1080px-wide screen gives
				// 1080*263/375 = 757px. The same params object is given to both image views, and
				// only relative_image receives the downloaded picture.
				RelativeLayout.LayoutParams lp02=new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(mContext),DensityUtil.getScreenWidth(mContext)*263/375);
				
				relative_image.setLayoutParams(lp02);
				mArticle_image.setLayoutParams(lp02);
				
				ImageLoader.getInstance().displayImage(article.getHeadImage(), relative_image, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views; what 1000 means failure, and 1001 carries the parsed ArticleEntity in obj.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1000) {
					Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}else if(msg.what==1001){
					entity=(ArticleEntity) msg.obj;
					// With null data nothing is shown. The share fields are copied after
					// inithandData, so if the share object is missing, the exception is caught
					// after the article is already displayed and the share button stays without a
					// listener.
					if (entity.getData()!=null) {
						inithandData();
						
						mStrshareTitle=entity.getData().getArticle().getShare().getTitle();
						mStrshareUrl=entity.getData().getArticle().getShare().getUrl();
						mStrshareImg=entity.getData().getArticle().getShare().getImg();
						// The share button gets its listener only here, so the share board cannot
						// open before initShare has run with the loaded values.
						mhand_share=(RelativeLayout)findViewById(R.id.hand_share);
						mhand_share.setOnClickListener(ArticleInfoActivity.this);
						initShare();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	//获取文章详情
	private void sendArticleList() {
		// Network I/O runs on a new thread, and its result reaches the UI only through
		// handler.sendMessage; every path sets what to 1000 or 1001 before sending.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The stored user id is sent both as userId and as optUserId.
					String strurl="http://api.example/j/myshop/articleinfo/getArticleInfoById?articleId="+articleId+"&userId="+SPUtil.get(mContext, "userId")+"&optUserId="+SPUtil.get(mContext, "userId")+"&appName=test";
					if(starger!=null){
						// Plus signs in the keyword string become commas, e.g. "a+b" turns into
						// keywords=a,b.
						strurl+="&keywords="+starger.replace("+", ",");
					}
					String json = ApiClient.Get(strurl);
					if (!json.equals("")) {
						Gson gson = new Gson();
						ArticleEntity entity = gson.fromJson(json, ArticleEntity.class);
						
						// Only a non-null entity whose status is the string "0" counts as success.
						// An empty response, another status or any exception, including a parse
						// error or a null status, becomes message 1000.
						if (entity!=null&&entity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = entity;
						} else {
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Defaults used until a successful load overwrites them with the article's share data.
	 */
	public String mStrshareTitle="邀请你和我一起使用自测用药";        //分享标题
	public String mStrshareUrl="";         //分享链接
	public String mStrshareImg="";         //分享图片
	
	/**
	 * 分享设置的具体事件方法
	 * */
	// 配置需要分享的相关平台
	public void initShare() {
		// The image is built from mStrshareImg, carries the title and target URL too, and is
		// reused as the picture for each platform's content. Each setShareMedia call registers
		// content for one platform; Sina gets only a title and link.
		UMImage img = new UMImage(mContext, mStrshareImg);
		mController.setShareMedia(img);
		img.setTitle(mStrshareTitle);//title值、content值 在各个平台是公用的同步
		img.setTargetUrl(mStrshareUrl);
		
		// 添加QQ空间分享
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("邀请你和我一起使用捣药兔");
		qzone.setTargetUrl(mStrshareUrl);
		qzone.setTitle(mStrshareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);


		// 添加QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent("邀请你和我一起使用捣药兔");
		qqShareContent.setTargetUrl(mStrshareUrl);
		qqShareContent.setTitle(mStrshareTitle);
		qqShareContent.setShareImage(img);
		mController.setShareMedia(qqShareContent);

		// 添加微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("邀请你和我一起使用捣药兔");
		weixinContent.setTargetUrl(mStrshareUrl);
		weixinContent.setTitle(mStrshareTitle);
		weixinContent.setShareImage(img);
		mController.setShareMedia(weixinContent);

		// 添加微信朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("邀请你和我一起使用捣药兔");
		circleMedia.setTargetUrl(mStrshareUrl);
		circleMedia.setTitle(mStrshareTitle);
		circleMedia.setShareMedia(img);
		mController.setShareMedia(circleMedia);
		SinaShareContent sinaContent=new SinaShareContent();
		sinaContent.setTitle(mStrshareTitle);
		sinaContent.setTargetUrl(mStrshareUrl);	
		mController.setShareMedia(sinaContent);
	}
	
	private void postShare() {
		// Shows the share board anchored to the bottom of the window's decor view with no offset.
		ArticleShare shareBoard = new ArticleShare(this);
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
	}
	
	/**
	 * SSO授权回调事件
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the SSO handler registered for this request code, so platform logins
		// started from the share board can complete; request codes with no handler give null and
		// are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	/////////////////////////////分享结束/////////////////////////////

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_back:
			onBackPressed();
			break;
		case R.id.hand_share:
			// Listeners left on the shared controller config are cleared before each new share
			// board is shown.
			mController.getConfig().cleanListeners();
			postShare();
			break;
		default:
			break;
		}
	}
}
