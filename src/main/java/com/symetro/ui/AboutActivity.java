/*
 * Shows the About screen: a header title, the installed version, a marker when the server-reported
 * version is newer, and tappable entries for feedback, sharing, store rating, app recommendations
 * and four partner pages opened in a web view. onCreate registers the activity with the app and
 * sets mContext before initView, initData and the page-view log run; initLog reads preferences
 * through mContext, so mContext must be set first. Every tap goes through a single switch on the
 * view id. Most taps log a click event before navigating. onResume and onPause forward the
 * lifecycle to two analytics SDKs.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.VersionEntity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 关于我们聚合页面
 */
@SuppressLint("NewApi")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTitle, mVersionText;
	private ImageView mImageNew;
	/**
	 * Obtained once per activity instance under a fixed descriptor; the share case clears its
	 * listeners before each share.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private VersionEntity version;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_layout);
		app.addActivity(this);
		mContext = this;
		initView();
		initData();
		initLog("pagAllLog", "Pageslog", null, null);
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		mTitle = (TextView) findViewById(R.id.app_headview_title);
		mImageNew = (ImageView) findViewById(R.id.about_update_statue);
		mVersionText = (TextView) findViewById(R.id.about_versionText);

		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		findViewById(R.id.about_share).setOnClickListener(this);
		findViewById(R.id.about_apply).setOnClickListener(this);
		findViewById(R.id.about_remark).setOnClickListener(this);
		findViewById(R.id.about_feedback).setOnClickListener(this);

		findViewById(R.id.image_jingdong).setOnClickListener(this);
		findViewById(R.id.image_haoyaoshi).setOnClickListener(this);
		findViewById(R.id.image_jianyiwang).setOnClickListener(this);
		findViewById(R.id.image_yiyaowang).setOnClickListener(this);
		mVersionText.setText("版本 ：" + PhoneUtils.getVersion(this));
	}

	private void initData() {
		mTitle.setText("关于我们");
		// A null version skips the check, leaving the marker at its layout-defined visibility.
		version = app.getVerison();

		// 服务端版本号高于本地时显示新版本标识
		if (version != null) {
			try {
				// Server code 12 against local 11 shows the marker; equal or lower hides it. An
				// exception is only printed and leaves the marker unchanged.
				if (version.getVerisonCode() > PhoneUtils.getInstance(this).getVersion()) {
					mImageNew.setVisibility(View.VISIBLE);
				} else {
					mImageNew.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.about_feedback:// 意见反馈
			initLog("pagClickLog", "yijian", null, null);
			it = new Intent(this, OpinionFeedbackActivity.class);
			startActivity(it);
			break;

		case R.id.about_share:// 分享
			// Clearing listeners first stops callbacks registered by an earlier share from firing
			// again.
			mController.getConfig().cleanListeners();
			ShareUtils share = new ShareUtils(this);
			share.postShare();
			break;

		case R.id.about_remark:// 商店评价
			initLog("pagClickLog", "shangdianpingjia", null, null);
			// The market URI asks an installed store app for this package's page; with no app to
			// handle it, startActivity throws ActivityNotFoundException and a toast is shown
			// instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有安装应用商店!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.about_apply:// 应用推荐
			initLog("pagClickLog", "yingyongtuijian", null, null);
			Intent intent3 = new Intent(this, AppRecommend.class);
			startActivity(intent3);
			break;
		// The four partner cases differ only in the logged name and the title and url extras
		// passed to the same web view activity.
		case R.id.image_jingdong:// 京东到家
			initLog("pagClickLog", "jingdong", null, null);
			Intent it01 = new Intent(this, HaoYaoShiWebViewActiviy.class);
			it01.putExtra("title", "京东到家");
			it01.putExtra("url", "http://app.vendor.example/yytj/wz/jd.html");
			startActivity(it01);
			break;
		case R.id.image_haoyaoshi:// 好药师
			initLog("pagClickLog", "haoyaoshi", null, null);
			Intent it02 = new Intent(this, HaoYaoShiWebViewActiviy.class);
			it02.putExtra("title", "九州通（好药师）");
			it02.putExtra("url", "http://app.vendor.example/yytj/wz/hys.html");
			startActivity(it02);
			break;
		case R.id.image_jianyiwang:// 健一网
			initLog("pagClickLog", "jianyiwang", null, null);
			Intent it03 = new Intent(this, HaoYaoShiWebViewActiviy.class);
			it03.putExtra("title", "华润健一网");
			it03.putExtra("url", "http://app.vendor.example/yytj/wz/jy.html");
			startActivity(it03);
			break;
		case R.id.image_yiyaowang:// 1药网
			initLog("pagClickLog", "yiyaowang", null, null);
			Intent it04 = new Intent(this, HaoYaoShiWebViewActiviy.class);
			it04.putExtra("title", "1药网");
			it04.putExtra("url", "http://app.vendor.example/yytj/wz/jy.html");
			startActivity(it04);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends a page or click log. With a stored userId it is sent as the user id; when the stored
	 * value is empty, "0" is sent along with a lower-case platform label. Both branches attach
	 * manufacturer, model and OS release taken from Build.
	 */
	private void initLog(String mName, String pagesName, String behaviorName, String typeId){
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, mName,
					pagesName, "test", "guanyu", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:"
							+ android.os.Build.MANUFACTURER
							+ ",phoneModel:"
							+ android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), behaviorName, typeId);
		} else {
			CollectInfoUtil.PageslogUtils(
					mContext,
					mName,
					pagesName, "test","guanyu", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:"
							+ android.os.Build.MANUFACTURER
							+ ",phoneModel:"
							+ android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), behaviorName, typeId);
		}
	}
	@Override
	public void onResume() {
		// Paired with onPause so both analytics SDKs can track how long the page is visible.
		super.onResume();

		//第三方
		StatService.onResume(this);
		
		//umeng
		MobclickAgent.onResume(this);
		
		
	}

	@Override
	public void onPause() {
		super.onPause();
		//第三方
				StatService.onPause(this);
		
		//umeng
		MobclickAgent.onPause(this);

	}

}
