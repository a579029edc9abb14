/*
 * Shows a web page in a WebView, taking the address from the BodylinkEntity parcelled under "link"
 * in the hosting activity's intent, with JavaScript enabled, a WebChromeClient set and a white
 * background.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.symetro.R;
import com.symetro.entity.BodylinkEntity;

public class FoodsuggestFragment extends Fragment {

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.foodsuggestfragment, null);
		Intent intent=getActivity().getIntent();
		BodylinkEntity link=intent.getParcelableExtra("link");
		WebView mWebView = (WebView)view.findViewById(R.id.food_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // The activity must supply the "link" extra; getBodyidealink is called on it with no null
        // check.
        mWebView.loadUrl(link.getBodyidealink());
		return view;
	}
	

}
