/*
 * Shows a reminder screen opened from an Intent: a title and text from its extras, plus a fixed
 * web page in a WebView with JavaScript on. onCreate reads the extras before initView, because
 * initView puts those strings into the views, and then logs the page visit. The header back button
 * and the hardware back key follow one rule: when EXTRA_PUSH is set, the screen starts
 * TabTransformctivity and then finishes; otherwise it only finishes. onPause and onResume pass the
 * lifecycle on to two analytics SDKs.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class YongYaoTiXingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTxt_contentt, mTxt_title;
	private WebView mWebview;
	private RelativeLayout mRet_back;
	private Intent intent;
	private String mStrtitile, mStrcontent;
	private boolean EXTRA_PUSH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yongyaotixing_layout);
		intent = getIntent();
		// The launching Intent must carry extras, since these calls use getExtras() directly. Keys
		// are read as spelled, including "titile".
		mStrtitile = intent.getExtras().getString("titile");
		mStrcontent = intent.getExtras().getString("content");
		// Defaults to false, so a launch without the flag only closes on back.
		EXTRA_PUSH = intent.getExtras().getBoolean("EXTRA_PUSH", false);
		initView();
		initLog();
	}

	private void initLog() {
		// An empty stored userId counts as logged out, and the visit is logged with user id "0";
		// otherwise the stored id is sent.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "pushYongYaoTiXing", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "pushYongYaoTiXing", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mTxt_contentt = (TextView) this.findViewById(R.id.content);
		mTxt_title = (TextView) this.findViewById(R.id.app_headview_title);
		mWebview = (WebView) this.findViewById(R.id.webview);
		mRet_back = (RelativeLayout) this
				.findViewById(R.id.app_headview_back_bg);
		// Relies on onCreate having read the extras first, since these fields are set there.
		mTxt_contentt.setText(mStrcontent);
		mTxt_title.setText(mStrtitile);
		mRet_back.setOnClickListener(this);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl("http://app.reminder.example/yytj/shanping/tixing.html");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			// With EXTRA_PUSH, TabTransformctivity is started before finishing, so back lands
			// there instead of only closing this screen.
			if (EXTRA_PUSH) {
				Intent intent = new Intent(YongYaoTiXingActivity.this,
						TabTransformctivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this branch to the first event of a press, so holding the key
		// does not start TabTransformctivity again and again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (EXTRA_PUSH) {
				Intent intent = new Intent(YongYaoTiXingActivity.this,
						TabTransformctivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);  //百度  统计后台
		MobclickAgent.onPause(this);  //友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);    //百度  统计后台
		MobclickAgent.onResume(this);  //友盟 
	}


}
