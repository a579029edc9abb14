/*
 * Shows a web page inside a ProgressWebView, with the start URL taken from the host
 * MescineProgramNewActivity through getUrlJd(). onCreateView inflates the layout and clears
 * mWebView. onStart then finds the WebView, loads the URL once and configures it through initData.
 * The host calls getmWebViewBackJD for back presses: it steps back through web history, and when
 * there is none it asks whether to close, where "yes" finishes a static SelfDrugDetailActivity
 * instance and the host activity.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;

/**
 * The lint check is suppressed because one constructor takes the host activity, which
 * supplies the start URL.
 */
@SuppressLint("ValidFragment")
public class NearAPharmacyFragment extends Fragment{


	private Context mContext;

	private ProgressWebView mWebView; /** 声明一个WebView的实例 */
	private View mView;


	private Matcher matcher;
	

	private String diseaseid;
	private String url;
	private String stringUrl;
	private MescineProgramNewActivity MescinePro;

	/**
	 * Keeps the host so onStart can ask it for the start URL without casting getActivity().
	 */
	public NearAPharmacyFragment(MescineProgramNewActivity mescinePro) {
		MescinePro = mescinePro;
	}

	/**
	 * Used when the framework recreates the fragment; onStart then falls back to casting the
	 * attached activity if it is a MescineProgramNewActivity.
	 */
	public NearAPharmacyFragment() {
	}
	
	String mUrlJD;
	
	
	/**
	 * 标题
	 */
	String titleString = "";

	private String fristUrl = "";

	/**
	 * Yes-branch of the close dialog: finishes SelfDrugDetailActivity's static instance only when
	 * it is set, then always finishes this fragment's activity.
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {

		@Override
		public void onClickYes() {
			if (SelfDrugDetailActivity.selfdrugdetail != null) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			getActivity().finish();
		}
	};
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {

		@Override
		public void onClickNo() {

		}
	};

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mView = inflater.inflate(R.layout.symptoms_parsing1, container, false);
		// Clearing the reference makes the next onStart find and load the WebView of this newly
		// inflated layout instead of returning early with one from an older view.
		mWebView = null;
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mWebView != null) {
			return;
		}
		if (MescinePro == null && getActivity() instanceof MescineProgramNewActivity) {
			MescinePro = (MescineProgramNewActivity) getActivity();
		}
		try {
			// The page is loaded from getUrlJd() only once per created view. Any exception in
			// this block is swallowed, which can leave mWebView null.
			fristUrl = MescinePro.getUrlJd();
			mWebView = (ProgressWebView) mView
					.findViewById(R.id.seek_durg_detail_item_contenttt);
			mWebView.loadUrl(fristUrl);// 初始化的时候让它加载一个网页
			initData();
		} catch (Exception e) {
		}

	}

	/** 设置WebView的一些属性 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置支持javascript
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDatabaseEnabled(true);

		// getDir returns an app-private directory named "database" and creates it if absent;
		// geolocation permissions are stored there.
		String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();

		// 启用数据库
		mWebView.getSettings().setGeolocationDatabasePath(dir);
		mWebView.getSettings().setGeolocationEnabled(true);
		// 启用地理定位
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Records the URL of the last page that finished loading in stringUrl.
				stringUrl = url;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url1) {
				// 在当前WebView中加载url
				mWebView.loadUrl(url1);
				// Loading the link here and returning false keeps navigation inside this WebView
				// rather than handing it to another app.
				return false;
			}
		});

	}

	/** 网页能后退就后退，否则询问是否关闭页面 */
	public void getmWebViewBackJD() {

		// If onStart failed and mWebView is null, canGoBack throws and the catch shows the same
		// close question, so a back press still gets a response.
		try {
			if (!mWebView.canGoBack()) {
				DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？",
						listenerYes, listenerNo);
			} else {
				mWebView.goBack();
			}
		} catch (Exception e) {

			DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？",
					listenerYes, listenerNo);
		}

	
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}

}
