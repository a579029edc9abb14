/*
 * Settings screen. onCreate registers the activity with app, binds views and listeners, shows the
 * total cache size and the installed version, and then shows an update badge when the app's stored
 * VersionEntity has a higher code than the installed one. One click listener dispatches on view id
 * to: back, update check, cache clear, feedback page, about page, store rating, share, and logout.
 * Logout deletes the stored userId. onResume and onPause report to both analytics SDKs.
 */
package com.symetro.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.VersionEntity;
import com.symetro.config.AppContext;
import com.symetro.utils.ApiClient;
import com.symetro.utils.FileUtils;
import com.symetro.utils.MethodsCompat;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.symetro.utils.UpdateManager;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;

/** 设置界面 */
public class SttingsActivity extends BaseActivity {

	private RelativeLayout mBack,mVersion, mScore, mShare;
	private LinearLayout mCache, mFeedback, mAbout;
	private TextView mCacheText, mversion;
	private ImageView statue;
	private Button mExit;
	/**
	 * Obtained once, when the activity is constructed; its listeners are cleared before each
	 * share.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private Context mContext;
	private VersionEntity version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sttings);
		app.addActivity(this);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {

		mBack = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mVersion = (RelativeLayout) findViewById(R.id.Relative_version);
		mScore = (RelativeLayout) findViewById(R.id.Relative_Score);
		mShare = (RelativeLayout) findViewById(R.id.Relative_Stting);

		mCache = (LinearLayout) findViewById(R.id.cache);
		mFeedback = (LinearLayout) findViewById(R.id.feedback);
		mAbout = (LinearLayout) findViewById(R.id.about_my);

		mCacheText = (TextView) findViewById(R.id.cachetext);
		mversion = (TextView) findViewById(R.id.version);
		statue=(ImageView) findViewById(R.id.about_update_statue);

		mExit = (Button) findViewById(R.id.exit);

		mBack.setOnClickListener(onclick);
		mVersion.setOnClickListener(onclick);
		mCache.setOnClickListener(onclick);
		mScore.setOnClickListener(onclick);
		mFeedback.setOnClickListener(onclick);
		mAbout.setOnClickListener(onclick);
		mExit.setOnClickListener(onclick);
		mShare.setOnClickListener(onclick);

		// Sums the internal files and cache directories, plus the external cache where supported.
		// Example: if all are empty, fileSize stays 0 and the preset "0KB" is shown without
		// calling formatFileSize.
		long fileSize = 0;
		String cacheSize = "0KB";
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();

		fileSize += FileUtils.getDirSize(filesDir);
		fileSize += FileUtils.getDirSize(cacheDir);
		// The external cache is only measured when the API level reaches FROYO; otherwise it adds
		// nothing.
		if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat.getExternalCacheDir(this);
			fileSize += FileUtils.getDirSize(externalCacheDir);
		}
		if (fileSize > 0)
			cacheSize = FileUtils.formatFileSize(fileSize);
		mCacheText.setText(cacheSize);

		// The installed version name, prefixed with "V".
		mversion.setText("V"+PhoneUtils.getVersion(this));
		
		
		
	}
	
	

	private void initData() {

		// When app holds no VersionEntity, the badge keeps its layout visibility.
		version=app.getVerison();
		if(version!=null){
			try {
				// The badge shows only for a strictly higher server code; an equal code hides it.
				// An exception from the comparison is printed and leaves the badge unchanged.
				if (version.getVerisonCode() >PhoneUtils.getInstance(this).getVersion()) {
					statue.setVisibility(View.VISIBLE);
				} else {
					statue.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}


	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 返回按钮、
			case R.id.app_headview_back_bg:
				finish();
				break;

			// 版本更新
			case R.id.Relative_version:
				// Read again on each click rather than reusing the onCreate value, so a
				// VersionEntity stored in app later is picked up; if it is still null, the click
				// does nothing.
				version=app.getVerison();
				if(version!=null){
					try {
						if (version.getVerisonCode() >PhoneUtils.getInstance(mContext).getVersion()) {
							// The update only starts with a network connection; otherwise a toast
							// asks the user to connect.
							if(ApiClient.isNetworkConnected(mContext)){
								UpdateManager manager = new UpdateManager(mContext,version.getVersionDown());
								manager.checkUpdateInfo();
							}else{
								Toast.makeText(mContext, "请检查网络连接，程序需连网使用", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "已经是最新版本啦!", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}	
				break;
			// 缓存
			case R.id.cache:
				FileUtils.clearAppCache(SttingsActivity.this);
				// The label is reset directly rather than measuring the directories again.
				mCacheText.setText("0KB");
				break;

			// 意见反馈
			case R.id.feedback:
				Intent it = new Intent(SttingsActivity.this,
						WebViewTransformActivity.class);
				// These two extras are the keys the web view screens read for the header title and
				// the page address.
				it.putExtra("webview_title", "软件反馈");
				it.putExtra("webview_url", "http://app.lottery.example/service.html");
				SttingsActivity.this.startActivity(it);
				break;
			// 关于我们
			case R.id.about_my:
				Intent intentAbout = new Intent(SttingsActivity.this,
						AboutActivity.class);
				SttingsActivity.this.startActivity(intentAbout);
				break;

			case R.id.Relative_Score:
				// The market: URI opens the store page for this package; if no app handles it, the
				// ActivityNotFoundException is caught and a toast explains that no store is
				// installed.
				Uri uri = Uri.parse("market://details?id="
						+ mContext.getPackageName());
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "没有安装应用商店!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.Relative_Stting:
				mController.getConfig().cleanListeners();
				ShareUtils share = new ShareUtils(mContext);
				share.postShare();
				break;

			case R.id.exit:
				// Logout removes the stored userId, which the lottery screens check. The activity
				// closes whether or not a user was logged in.
				if (SPUtil.get(SttingsActivity.this, "userId").equals("")) {
					ViewUtils.getInstance().createToast(SttingsActivity.this,
							"没有账号登陆");
				} else {
					SPUtil.delete(getApplicationContext(), "userId");
					ViewUtils.getInstance().createToast(SttingsActivity.this,
							"退出成功！");
				}
				finish();
				break;

			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics SDK gets a pause here, matched by the resume in onResume.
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
