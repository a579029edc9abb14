/*
 * Shows one subject's title and its article list, chosen by the target id passed in the intent and
 * optionally filtered by a name keyword, and offers the subject for sharing. onCreate starts a
 * background thread that fetches and parses the subject with Gson and posts it to a main-thread
 * Handler. On success, the Handler fills the list, copies the share title, link and image from the
 * reply, enables the share button and builds share content for each platform with the Umeng social
 * SDK. Tapping share then opens a popup board at the bottom of the screen, and authorization
 * results come back through onActivityResult.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SingleSelectionListAdapter;
import com.symetro.entity.SingleSelectionEntity;
import com.symetro.entity.SubjectData;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.ProductShare;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.google.gson.Gson;
import java.net.URLEncoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SingleSelectionActivity extends BaseActivity implements View.OnClickListener {
    

	private boolean isRefresh = false;
	private SingleSelectionListAdapter mAdapter;
	private RelativeLayout mRet_hand_back;
	private String name,target;
	private TextView mTxt_hand_text;
	private ListView mAticle_listview;
	private SingleSelectionEntity entity;
	private SingleSelectionActivity mContext;
	
	/**
	 * These share fields start with defaults and are replaced from the server reply before
	 * initShare reads them.
	 */
	public String mStrshareTitle = "邀请你和我一起使用捣药兔";
	public String mStrshareUrl = "";
	public String mStrshareImg = "";
	
	private RelativeLayout mhand_share;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleselectionlayout);
		
		mContext=this;
		// getExtras() must be non-null, so callers have to pass extras. target is sent as the
		// subject id, and name may be absent.
		name=getIntent().getExtras().getString("name");
		target=getIntent().getExtras().getString("target");
		initView();
		initLog();
		// Without a connection, no request starts and the list stays empty.
		if (ApiClient.isNetworkConnected(mContext)) {
			sendArticleList();
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		mAticle_listview.setFocusable(false);
	}

	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test","SingleSelection", "allpages",
					SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),"Android_mobile",
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), "SingleSelection", target);
		}else{
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test","SingleSelection", "allpages","0",
					PhoneUtils.getPhoneDeviceID(),"android_mobile",
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), "SingleSelection", target);
		}
	}


	private void initView() {
		mRet_hand_back =(RelativeLayout) findViewById(R.id.hand_back); 
		mRet_hand_back.setOnClickListener(this);
		mAticle_listview =(ListView) findViewById(R.id.article_listview); 
		mTxt_hand_text =(TextView) findViewById(R.id.hand_text); 
		mhand_share = (RelativeLayout) findViewById(R.id.hand_share);
		// Platform setup runs once here, before any share content exists.
		ShareDate shareConfig = new ShareDate(mContext);
		shareConfig.configPlatforms();
	}
	
	/**
	 * Registers one share media per platform on mController from the current share fields, so it
	 * has to run after those fields are set. Each call replaces the content with new objects.
	 */
	public void initShare() {
		UMImage img = new UMImage(mContext, mStrshareImg);
		mController.setShareMedia(img);
		img.setTitle(mStrshareTitle);
		img.setTargetUrl(mStrshareUrl);
		
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("邀请你和我一起使用捣药兔");
		qzone.setTargetUrl(mStrshareUrl);
		qzone.setTitle(mStrshareTitle);
		qzone.setShareImage(img);
		mController.setShareMedia(qzone);
		
		QQShareContent qq = new QQShareContent();
		qq.setShareContent("邀请你和我一起使用捣药兔");
		qq.setTargetUrl(mStrshareUrl);
		qq.setTitle(mStrshareTitle);
		qq.setShareImage(img);
		mController.setShareMedia(qq);

		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.setShareContent("邀请你和我一起使用捣药兔");
		weixin.setTargetUrl(mStrshareUrl);
		weixin.setTitle(mStrshareTitle);
		weixin.setShareImage(img);
		mController.setShareMedia(weixin);
		
		CircleShareContent circle = new CircleShareContent();
		circle.setShareContent("邀请你和我一起使用捣药兔");
		circle.setTargetUrl(mStrshareUrl);
		circle.setTitle(mStrshareTitle);
		circle.setShareMedia(img);
		mController.setShareMedia(circle);
		
		// The Sina entry carries only a title and a link, with no text or image.
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(mStrshareTitle);
		sinaContent.setTargetUrl(mStrshareUrl);
		mController.setShareMedia(sinaContent);

		
	}
	private void postShare() {
		ProductShare shareBoard = new ProductShare(this);
		shareBoard.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Passes the result to the SSO handler registered for this request code, so an authorization
	 * started from the share board can finish. When no handler matches, nothing more happens.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	private void initData(SubjectData subjectData) {
		try {
			// The header keeps its layout text when the subject has no title.
			if (subjectData.getSubject().getTitle() != null) {
				mTxt_hand_text.setText(subjectData.getSubject().getTitle());
			}
			mAdapter = new SingleSelectionListAdapter(mContext,name,subjectData.getSubject(),subjectData.getPage().getList());
			mAticle_listview.setAdapter(mAdapter);
			// When isRefresh is set, the list jumps to its last row. The flag is then cleared, so
			// only one load scrolls.
			if (isRefresh) {
				mAticle_listview.setSelection(mAdapter.getCount() - 1);
				isRefresh = false;
			}
		} catch (Exception e) {
			// A null subject or page throws here and shows the same message as a failed request.
			Toast.makeText(mContext, "网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}
	private void sendArticleList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = null;
				Message msg = new Message();
				try {
					// pageNo=1 and pageSize=100 load at most the first 100 articles in one
					// request. The stored userId is sent as both optUserId and userId.
					url = "http://shop.cartapp.example/j/myshop/subject/getSubjectById?subjectId="
							+target+"&optUserId="+SPUtil.get(mContext, "userId")+"&userId="+SPUtil.get(mContext, "userId")
							+"&pageNo=1&pageSize=100&appName=test";
					// The keyword is added only when a name was passed, URL-encoded as UTF-8, so
					// "a b" becomes "a+b".
					if(name!=null)
						url += "&keywords="+URLEncoder.encode(name, "UTF-8");
					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						Gson gson = new Gson();
						SingleSelectionEntity entity = gson
								.fromJson(json, SingleSelectionEntity.class);
						// Status "0" marks success. A null entity, any other status, an empty body
						// or any exception becomes code 1000.
						if (entity != null && entity.getStatus().equals("0")) {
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
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1000) {
					Toast.makeText(mContext, "网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1001) {
					entity = (SingleSelectionEntity) msg.obj;
					// A success reply without data leaves the screen as it is, and the share
					// button gets no listener.
					if(entity.getData()!=null){
						initData(entity.getData());
						// The share fields must be set before initShare below reads them. If the
						// share block is missing, the exception is caught after the list is
						// already filled, and the share button stays without a listener.
						mStrshareTitle = entity.getData().getSubject().getShare().getTitle();
						mStrshareUrl = entity.getData().getSubject().getShare().getUrl();
						mStrshareImg = entity.getData().getSubject().getShare().getImg();
						// The share button responds only after a successful load.
						mhand_share.setOnClickListener(SingleSelectionActivity.this);
						initShare();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_share://share
		{
			// Drops the listeners registered on the share config before the board opens.
			mController.getConfig().cleanListeners();
			postShare();
		}
		break;
		case R.id.hand_back://返回
			onBackPressed();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics sessions opened here are closed in onPause.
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
