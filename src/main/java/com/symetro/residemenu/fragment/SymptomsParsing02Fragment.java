/*
 * Loads a web page whose address is stored in the cached self-report, and hands every tapped link
 * to ShoppingWebViewOrFindActivity. The address is the suggestion text of the ninth disease item,
 * with paragraph tags removed. AppContext.getEntity() must already hold an entity before
 * onCreateView runs, because initWebViewData reads it without a null check.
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
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 症状说明
 * 
 */
@SuppressLint("ValidFragment")
public class SymptomsParsing02Fragment extends Fragment {
	private View mView;
	private Context mContext;
	private WebView mWebView;
	String mUrlJD;//京东链接
	String titleString = "";
	private Matcher matcher;
	private SelfReportEntity entity;
	private List<MedicineScores> mList = new ArrayList<MedicineScores>();
	private String strUrl ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		
		mContext = getActivity();

		mView = inflater.inflate(R.layout.symptoms_parsing, container, false);
		mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
		// JavaScript is enabled for the page loaded from the report.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();   
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		initWebViewData();
		return mView;
	}

	private void initWebViewData() {
		entity = AppContext.getEntity();
		
		// Index 8 is the ninth disease item, so the list needs at least nine entries or get
		// throws.
		strUrl = entity.getData().getDiseaseItems().get(8).getRecuperateItem().getSuggestion();
		// The suggestion is stored as an HTML paragraph. Removing the tags and trimming leaves the
		// bare address; for example, "<p> abc </p>" becomes "abc".
		strUrl = strUrl.replaceAll("<p>", "");
		strUrl = strUrl.replaceAll("</p>", "");
		strUrl=strUrl.trim();
		mWebView.loadUrl(strUrl);
		mWebView.setWebViewClient(new WebViewClient() {  
		    public void onPageFinished(WebView view, String url) {   
		    }  
		    @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            	String mNAME = null ;
            		try {
            			// The tapped URL is percent-decoded before it is passed on as
            			// "webview_url". Returning true keeps this WebView on its page; if
            			// decoding throws, nothing is opened.
            			mNAME = URLDecoder.decode(url , "UTF-8");
            			Intent intent = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
                		intent.putExtra("webview_url", mNAME);
                		mContext.startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
            	return true;  
        	}  
        });  
		
	}
}
