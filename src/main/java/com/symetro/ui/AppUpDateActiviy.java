/*
 * Shows a version-update dialog built from intent extras: title, HTML content and update URL.
 * Confirming hands the URL to LoadApp to check and download. An updateType of 2 hides the skip row
 * and turns cancel and back into closing every activity. Opening the page also logs a page visit
 * with the stored userId, or "0" when none is stored.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.LoadApp;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class AppUpDateActiviy extends BaseActivity implements View.OnClickListener {
	private TextView mOk;
	private TextView mCancel, text_content;
	private LinearLayout mNext;
	private String content;
	private TextView mTitle_text;
	private String mTitlele;
	private int updateType;
	private String version;
	private String mUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appupdateactivity);
		Intent intent = getIntent();
		// All extras are read from the launching intent; updateType defaults to 0 when absent.
		updateType = intent.getExtras().getInt("updateType");
		mTitlele = intent.getExtras().getString("title");
		content = intent.getExtras().getString("content");
		version = intent.getExtras().getString("version");
		mUpdater = intent.getExtras().getString("updateUrl");
		init();
	}

	private void init() {
		mOk = (TextView) this.findViewById(R.id.version_update_dialog_ok);
		mOk.setOnClickListener(this);
		mNext = (LinearLayout) this.findViewById(R.id.linear_textcancle);
		mCancel = (TextView) this.findViewById(R.id.text_cancle);
		mCancel.setOnClickListener(this);
		mTitle_text = (TextView) this.findViewById(R.id.title_text);
		text_content = (TextView) this.findViewById(R.id.text_content);
		mTitle_text.setText(mTitlele);
		// The content is rendered as HTML, so the server text can carry formatting.
		text_content.setText(Html.fromHtml(content));
		// For type 2 the row holding the cancel option is hidden.
		if (updateType == 2 || updateType == 2) {
			mNext.setVisibility(View.GONE);
		}
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Versionupdata", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
					null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Versionupdata", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
					null, null);
		}
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// For type 2, back first closes all tracked activities and then still passes the key
			// to the default handling.
			if (updateType == 2 || updateType == 2) {
				AppContext.removeAllActivity();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_update_dialog_ok:
			// Hands the update URL to LoadApp, which runs the update check and download from this
			// screen.
			LoadApp load = new LoadApp(mContext, mUpdater);
			load.checkUpdateInfo();
			break;
		case R.id.text_cancle:
			// Cancel matches back: type 2 closes every tracked activity, and other types just
			// dismiss this dialog.
			if (updateType == 2 || updateType == 2) {
				AppContext.removeAllActivity();
			} else {
				this.finish();
			}
			break;
		}
	}
}
