/*
 * Settings screen with a cache-size readout, a version badge, page-visit logging and actions for
 * messages, cache clearing, feedback, about, rating, sharing, update check and logout. onCreate
 * builds the views and computes the cache size, sets the update badge from the stored version
 * entity and logs the visit. One click listener dispatches every action by view id. The update
 * check posts device and user parameters on a background thread and hands the parsed reply to the
 * main-thread handler. The handler either opens AppUpDateActiviy with the update details or shows
 * a toast.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.symetro.entity.VersionUpDate;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.FileUtils;
import com.symetro.utils.MethodsCompat;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends BaseActivity {

	private RelativeLayout mRel_Back, mRet_Version, mRet_Score, mRet_Share;
	private LinearLayout mLin_Cache, mLin_Xiaox, mLin_Feedback, mLin_About;
	private TextView mTxt_cacheText, mTxt_version;
	private Button mBtn_Exit;
	private VersionEntity mVersion;
	private ImageView mImgVi_statue;
	private Context mContext;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Codes set in msg.what by sendVersionUpdate and read by the handler.
	 */
	private static final int UPDATETWO_SUCCESS = 1009;
	private static final int FALSEERROR = 1010;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case UPDATETWO_SUCCESS:
					// An update screen opens only when both the reply and its data are non-null.
					// It receives updateType, title, content, version and updateUrl as extras.
					VersionUpDate versionInfo = (VersionUpDate) msg.obj;
					if (versionInfo != null) {
						if (versionInfo.getData() != null) {
							Intent update = new Intent(mContext,
									AppUpDateActiviy.class);
							update.putExtra("updateType", versionInfo.getData().getUpdateType());
							update.putExtra("title", versionInfo.getData().getTitle());
							update.putExtra("content", versionInfo.getData().getContent());
							update.putExtra("version", versionInfo.getData().getVersion());
							update.putExtra("updateUrl", versionInfo.getData().getUpdateUrl());
							startActivity(update);
						}
					}
					break;
				case FALSEERROR:
					Toast.makeText(mContext, "该版本无需更新！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sttings);
		// Any exception from setup is printed, and the screen stays open with whatever was set up
		// before it.
		try {
			app.addActivity(this);
			mContext = this;
			initView();
			initData();
			initLog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置页面访问量
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "setting", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "setting", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	private void initView() throws Exception {
		mRel_Back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_Version = (RelativeLayout) findViewById(R.id.Relative_version);
		mRet_Score = (RelativeLayout) findViewById(R.id.Relative_Score);
		mRet_Share = (RelativeLayout) findViewById(R.id.Relative_Stting);

		mLin_Cache = (LinearLayout) findViewById(R.id.cache);
		mLin_Xiaox = (LinearLayout) findViewById(R.id.xiaoxit);
		mLin_Feedback = (LinearLayout) findViewById(R.id.feedback);
		mLin_About = (LinearLayout) findViewById(R.id.about_my);
		mTxt_cacheText = (TextView) findViewById(R.id.cachetext);
		mTxt_version = (TextView) findViewById(R.id.version);
		mImgVi_statue = (ImageView) findViewById(R.id.about_update_statue);
		mBtn_Exit = (Button) findViewById(R.id.exit);

		mRel_Back.setOnClickListener(onclick);
		mRet_Version.setOnClickListener(onclick);
		mLin_Cache.setOnClickListener(onclick);
		mRet_Score.setOnClickListener(onclick);
		mLin_Xiaox.setOnClickListener(onclick);
		mLin_Feedback.setOnClickListener(onclick);
		mLin_About.setOnClickListener(onclick);
		mBtn_Exit.setOnClickListener(onclick);
		mRet_Share.setOnClickListener(onclick);

		// 缓存函数
		long fileSize = 0;
		String cacheSize = "0KB";
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();
		fileSize += FileUtils.getDirSize(filesDir);
		fileSize += FileUtils.getDirSize(cacheDir);
		if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat.getExternalCacheDir(this);
			fileSize += FileUtils.getDirSize(externalCacheDir);
		}
		if (fileSize > 0)
			cacheSize = FileUtils.formatFileSize(fileSize);
		mTxt_cacheText.setText(cacheSize);

		mTxt_version.setText("V" + PhoneUtils.getVersion(this));
	}

	private void initData() {
		mVersion = app.getVerison();
		if (mVersion != null) {
			try {
				// The badge shows only when the stored version code is strictly greater than the
				// installed one. With no stored version the badge keeps its layout default.
				if (mVersion.getVerisonCode() > PhoneUtils.getInstance(this)
						.getVersion()) {
					mImgVi_statue.setVisibility(View.VISIBLE);
				} else {
					mImgVi_statue.setVisibility(View.GONE);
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
			case R.id.app_headview_back_bg:
				SettingActivity.this.finish();
				break;
			case R.id.xiaoxit://消息中心；
				Intent intentmess = new Intent(SettingActivity.this,MessageAcvitity.class);
				startActivity(intentmess);
				break;
			case R.id.cache:
				FileUtils.clearAppCache(SettingActivity.this);
				// The label is reset to "0KB" directly rather than recomputed from the
				// directories.
				mTxt_cacheText.setText("0KB");
				
				break;
			case R.id.feedback:
				Intent it = new Intent(SettingActivity.this,
						OpinionFeedbackActivity.class);
				startActivity(it);
				break;
			case R.id.about_my:
				Intent intentAbout = new Intent(SettingActivity.this,
						AboutActivity.class);
				startActivity(intentAbout);
				break;
			case R.id.Relative_Score:

				// The market: scheme needs an app-store handler on the device. Without one,
				// startActivity throws ActivityNotFoundException, which is turned into a toast.
				Uri uri = Uri.parse("market://details?id="
						+ mContext.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "没有安装应用商店!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.Relative_Stting:
				// Listeners left on the shared social controller are cleared before a new
				// ShareUtils posts the share.
				mController.getConfig().cleanListeners();
				ShareUtils share = new ShareUtils(mContext);
				share.postShare();
				break;
			case R.id.Relative_version:
				if (ApiClient.isNetworkConnected(mContext)) {
					sendVersionUpdate();
				} else {
					Toast.makeText(mContext, "请检查网络连接，程序需连网使用",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.exit:
				// Logout only removes the stored userId. The screen finishes whether or not anyone
				// was logged in.
				if (SPUtil.get(SettingActivity.this, "userId").equals("")) {
					ToastUtil.TextToast(SettingActivity.this, "没有账号登录");
				} else {
					SPUtil.delete(getApplicationContext(), "userId");
					ToastUtil.TextToast(SettingActivity.this, "退出成功！");
				}
				finish();
				break;
			default:
				break;
			}
		}
	};

	private void sendVersionUpdate() {
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// With no stored userId the request sends "0", the same convention the page log
				// uses.
				if (SPUtil.get(mContext, "userId").equals("")) {
					params.add(new BasicNameValuePair("userId", "0"));
				} else {
					params.add(new BasicNameValuePair("userId", SPUtil.get(mContext, "userId")));
				}

				PhoneUtils.getInstance(mContext);
				params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "2"));
				params.add(new BasicNameValuePair("clientId", SPUtil.get(mContext, "cid")));
				PhoneUtils.getInstance(mContext);
				// The same device ID is sent as both imem and deviceToken.
				params.add(new BasicNameValuePair("deviceToken", PhoneUtils.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));

				String json = ApiClient.Post("http://svc.gamma.example/svc/version/appUpdateStatus.html",
						params);
				Message msg = new Message();
				// A null or empty reply sends no message at all, so the user sees no feedback. The
				// same happens when the parsed status is null.
				if (json != null && !json.equals("")) {
					VersionUpDate entity;
					try {
						entity = new Gson().fromJson(json, VersionUpDate.class);
						if (entity != null) {
							if (entity.getStatus() != null) {
								// Status "SUCCESS" carries the parsed entity to the handler. Any
								// other non-null status sends FALSEERROR with the raw JSON.
								if (entity.getStatus().equals("SUCCESS")) {
									msg.what = UPDATETWO_SUCCESS;
									msg.obj = entity;
									handler.sendMessage(msg);
								} else {
									msg.what = FALSEERROR;
									msg.obj = json;
									handler.sendMessage(msg);
								}
							}
						}
					} catch (Exception e) {
						// If parsing fails, a message is sent only when the raw text contains
						// "FAIL"; otherwise the error is just printed.
						if (json != null) {
							if (json.contains("FAIL")) {
								msg.what = FALSEERROR;
								msg.obj = json;
								handler.sendMessage(msg);
							}
						}
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	@Override
	protected void onPause() {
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
