/*
 * Shows the forum list page inside a WebView and hands every navigation the page requests to a
 * separate activity, so the list itself never moves away. initView sets up the header: the title,
 * a visible posting button and the back area. initData puts the stored user id into the page URL
 * as a query parameter, loads it, enables JavaScript, and installs the WebViewClient and the
 * posting-button listener. onResume reads the user id again and reloads the same URL, so the page
 * is requested once in onCreate and again on every resume. onResume and onPause also report the
 * page lifecycle to two analytics libraries.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 论坛首页
 * {@link #mWebView} 加载的Url地址
 */

@SuppressLint("SetJavaScriptEnabled") public class ForumAccessNewActivity extends BaseActivity implements View.OnClickListener {


	private RelativeLayout mRet_back;
	private TextView mTxt_title;
	private WebView mWebView;
	private ProgressBar mPgBar_Linear;
	private TextView mFatei;

	String type = "";
	String url = "";
	String userid;
	private Context mContext;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_access_new_layout);   //显示布局
		mContext = this;
		initView();
		initData();
	}


	private void initView() {

		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mFatei = (TextView) findViewById(R.id.app_headview_menu);
		mPgBar_Linear = (ProgressBar) findViewById(R.id.self_guide_bar);
		mWebView = (WebView) findViewById(R.id.check_webview);

		mRet_back.setOnClickListener(this);
		mTxt_title.setText("论坛");
		mFatei.setText("发帖");
		mFatei.setVisibility(View.VISIBLE);

	}

	private void initData() {
		userid = SPUtil.get(mContext, "userId");

		// 加载论坛链接
		mWebView.loadUrl("https://forum.example/m/bbs/forum/list?disease=1005&logintype=app&userid=" + userid);
		mWebView.setVisibility(View.VISIBLE);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			// Returning true stops the WebView from loading the URL itself. The URL goes to
			// ForumAccessFenXiangActivity under the "intetn_url" extra, and this WebView keeps
			// showing the list.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(ForumAccessNewActivity.this, ForumAccessFenXiangActivity.class);
				intent.putExtra("intetn_url", url);
				startActivity(intent);
				return true;
			}
		});

		// The posting button opens ForumAccessFaTeiActivity with no extras. The button is only
		// made visible in initView.
		mFatei.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Intent intent = new Intent(ForumAccessNewActivity.this, ForumAccessFaTeiActivity.class);
				startActivity(intent);
			}
		});

	}


	@Override protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * The back area starts DiscoveryActivity as a new activity. It does not finish this one, so
	 * this screen stays on the back stack.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_headview_back_bg://返回按钮
				Intent intent = new Intent(this, DiscoveryActivity.class);
				startActivity(intent);
				break;

		}
	}

	@Override public void onResume() {
		super.onResume();
		// The user id is read again here, so a reload carries whatever value is stored at resume
		// time. onResume also runs right after onCreate, so the first launch fetches the page
		// twice.
		userid = SPUtil.get(mContext, "userId");
		// 加载论坛链接
		mWebView.loadUrl("https://forum.example/m/bbs/forum/list?disease=1005&logintype=app&userid=" + userid);
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
