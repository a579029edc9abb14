/*
 * Shows the product found for a scanned code. The "result" extra is posted as form field "code" to
 * a barcode lookup endpoint in an AsyncTask, and the reply is parsed with Gson into
 * ScanResltEntity. Back on the main thread, a parsed result fills the name, specification and
 * supplier fields and the scanned code. It also loads a search page for the drug name in a
 * JavaScript-enabled WebView. A null result shows placeholder text and a toast instead. The header
 * back view and the hardware back key both close the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.ScanResltEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 扫描结果展示
 * 
 * */
public class CaptureSearchActivity extends BaseActivity{
	private TextView            mTitle, mDescribe_textview, mDescribe_textview1, mDescribe_textview2,
	                            mDescribe_textview3;
	private RelativeLayout      mBack;
	private WebView             mWebView;
	
	public static final String	EXTRA_TITLE = "ParyitySearchActivity.title";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.check_webview_capture);
		initView();
		initData();
	}

	@SuppressLint("SetJavaScriptEnabled") private void initView() {
		mBack = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mTitle = (TextView) findViewById(R.id.app_headview_title);
		mWebView = (WebView) findViewById(R.id.check_webview);
		mDescribe_textview = (TextView) findViewById(R.id.describe_textview);
		mDescribe_textview1 = (TextView) findViewById(R.id.describe_textview1);
		mDescribe_textview2 = (TextView) findViewById(R.id.describe_textview2);
		mDescribe_textview3 = (TextView) findViewById(R.id.code);
		mTitle.setText("\u626b\u63cf\u7ed3\u679c");
		mWebView.getSettings()
						        .setJavaScriptEnabled(true);
		// Logs the page view under the stored userId, or under "0" when none is stored.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"Scanresult", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL
					+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"Scanresult", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	@SuppressLint("SetJavaScriptEnabled") private void initData() {
		final Bundle mBundle = getIntent().getExtras();
		// A Bundle never equals a String, so only the null test decides. Without extras no lookup
		// runs and the views keep their layout text.
		if (mBundle != null && !mBundle.equals("")) {
			final String result1 = mBundle.getString("result");
			new AsyncTask<String, Void, ScanResltEntity>(){
				@Override
				protected ScanResltEntity doInBackground(String... params) {
					List<NameValuePair> parmas = new ArrayList<NameValuePair>();
					parmas.add(new BasicNameValuePair("code", result1));
					String json = ApiClient.Post(params[0], parmas);
					if (json != null && !json.equals("")) {
						try {
							return new Gson().fromJson(json, ScanResltEntity.class);
						} catch (JsonSyntaxException e) {
							return null;
						}
					}
					return null;
				}
				@Override
				protected void onPostExecute(
						ScanResltEntity result) {
					// As with the Bundle, the equals("") tests never match non-String objects, so
					// only the null checks choose between the two branches.
					if (result != null && !result.equals("")
									&& mDescribe_textview != null && !mDescribe_textview.equals("")
									&& mDescribe_textview1 != null && !mDescribe_textview1.equals("")
									&& mDescribe_textview2 != null && !mDescribe_textview2.equals("")
									) {
						BitmapFactory.decodeFile(result.getUrl());
						mDescribe_textview.setText(result.getDrugName());
						mDescribe_textview1.setText(result.getSpecification());
						mDescribe_textview2.setText(result.getSupplier());
						// Shows the raw scanned code, not a value taken from the server reply.
						mDescribe_textview3.setText(result1);
						mWebView.setVisibility(View.VISIBLE);
						// Uri.encode turns spaces and non-ASCII characters into percent escapes so
						// the name fits in the path; for example, "a b" becomes "a%20b".
						mWebView.loadUrl("http://m.drugsearch.example/prosearch-" + Uri.encode(result.getDrugName()) + "-n-n-n-0-0-0-0-1.html");
					} else {
						mDescribe_textview.setText("\u6682\u65e0\u4fe1\u606f");
						mDescribe_textview1.setText("\u6682\u65e0\u4fe1\u606f");
						mDescribe_textview2.setText("\u6682\u65e0\u4fe1\u606f");
						Toast.makeText(
										CaptureSearchActivity.this.getApplicationContext(),
										"\u6ca1\u6709\u626b\u63cf\u5230\u4ea7\u54c1", Toast.LENGTH_LONG).show();
					}
				}
			}.execute("http://barcode.appservice.example/GetByBarcode.ashx");
			
		}

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Only the first back-key event finishes and is consumed. Repeats from a held key go to the
	 * default handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
		                && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Keeps both analytics SDKs informed of the screen's resume and pause.
	 */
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
}
