/*
 * Shows a drug search and price comparison page in a WebView. The search term arrives in the
 * EXTRA_TITLE intent extra and is placed into a fixed search-page URL. The shared check_webview
 * layout is reused: its linear layout is hidden, the WebView is shown with JavaScript enabled, and
 * the header back image closes the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 药品搜索/比价
 */
public class ParyitySearchActivity extends BaseActivity {
	/**
	 * Despite its name, this extra carries the search term that goes into the page URL, not a
	 * title.
	 */
	public static final String EXTRA_TITLE = "ParyitySearchActivity.title";
	private ImageView mImaVi_back;
	private TextView mTxt_title;
	private LinearLayout mLin_linearlay;
	private WebView mWebVi;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with app, which comes from BaseActivity.
		app.addActivity(this);
		setContentView(R.layout.check_webview);
		initView();
		initData();
	}

	private void initView() {
		mImaVi_back = (ImageView) findViewById(R.id.app_headview_back);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mLin_linearlay = (LinearLayout) findViewById(R.id.linearlay);
		mWebVi = (WebView) findViewById(R.id.check_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		String url = getIntent().getStringExtra(EXTRA_TITLE);
		mTxt_title.setText("药品搜索/比价");
		// The layout also holds a LinearLayout, which this screen hides so that only the WebView
		// is visible.
		mLin_linearlay.setVisibility(View.GONE);
		mWebVi.setVisibility(View.VISIBLE);
		mWebVi.getSettings().setJavaScriptEnabled(true);
		// The term is inserted into the URL path as given; if the extra is missing, Java
		// concatenation writes the text null.
		mWebVi.loadUrl("http://m.drug-search.example/prosearch-" + url+"-n-n-n-0-0-0-0-1.html");
		mImaVi_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override 
	public void onResume() {
	    super.onResume();
	    // Analytics resume and pause calls are paired to track time on the page.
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
