/*
 * Shows a static health-guide page whose header button goes back and whose image opens
 * HealthyInfoActivity. onCreate binds both views and logs the page view, and onResume/onPause
 * report to the two analytics services.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 保健指南
 */
public class HealthyGuideActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mRet_back;
	private ImageView mImageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_guid_layout);
		// mContext is inherited from BaseActivity and must be set before initLog reads it.
		mContext = this;
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back1);
		mRet_back.setOnClickListener(this);
		mImageview = (ImageView) findViewById(R.id.imageview);
		mImageview.setOnClickListener(this);
		initLog("Pageslog");
	}

	/**
	 * Logs under the fixed category pagAllLog with the given action, using the saved userId, or
	 * "0" when none is stored.
	 */
	private void initLog(String mAction) {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", mAction, "test", "baojianpinall", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", mAction, "test", "baojianpinall", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"A" + "honeName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}

	}

	public void onResume() {
		super.onResume();
		StatService.onResume(mContext);
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(mContext);
		MobclickAgent.onPause(mContext);
		// The activity finishes whenever it leaves the foreground, so pressing back in
		// HealthyInfoActivity does not return to this page.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back1:
			onBackPressed();
			break;
		case R.id.imageview:
			startActivity(new Intent(HealthyGuideActivity.this, HealthyInfoActivity.class));
			break;

		default:
			break;
		}
	}
}
