/*
 * Fragment whose WebView shows the life guidance from the self-test report held by AppContext. It
 * takes the first disease item whose recuperate category name contains "生活" and loads that item's
 * suggestion either as a URL or as HTML. Link clicks inside the page never navigate in place; each
 * opens a new activity instead.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseItems;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 生活指导：自测报告中调理类别名含“生活”的一项的建议（地址或HTML）。
 * 页中链接与症状说明页一样交给 ShoppingWebViewOrFindActivity 查找。
 */
public class LifeCoaching02Fragment extends Fragment {
	private Context mContext;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		View mView = inflater.inflate(R.layout.symptoms_parsing, container, false);
		mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					Intent intent = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
					// The link is URL-decoded as UTF-8 before it is passed on, so an encoded %20
					// reaches the next activity as a space.
					intent.putExtra("webview_url", URLDecoder.decode(url, "UTF-8"));
					mContext.startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Returning true stops the WebView from loading the link itself, even when
				// decoding failed and no activity was started.
				return true;
			}
		});
		SelfReportEntity entity = AppContext.getEntity();
		if (entity != null) {
			for (DiseaseItems items : entity.getData().getDiseaseItems()) {
				if (items.getRecuperateItem().getRecuperateCategory().getName().contains("生活")) {
					String content = items.getRecuperateItem().getSuggestion();
					// Paragraph tags are stripped only for the URL test: a suggestion wrapped as
					// <p>http...</p> is loaded as a URL, while anything else is rendered as the
					// unstripped HTML.
					String strUrl = content.replaceAll("<p>", "").replaceAll("</p>", "").trim();
					if (strUrl.startsWith("http")) {
						mWebView.loadUrl(strUrl);
					} else {
						mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					}
					break;
				}
			}
		}
		return mView;
	}
}
