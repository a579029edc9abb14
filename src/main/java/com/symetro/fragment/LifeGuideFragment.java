/*
 * Shows a web page in a ProgressWebView with JavaScript enabled and a white background. The URL is
 * the life-guide link of the BodylinkEntity that the host activity received as its "link"
 * parcelable extra.
 */
package com.symetro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.symetro.R;
import com.symetro.entity.BodylinkEntity;
import com.symetro.view.webView.ProgressWebView;

/**
 * 生活引导Fragment
 */
public class LifeGuideFragment  extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.lifeguidefragment, null);
		// The host activity's intent must carry a "link" extra. Without it, link is null and the
		// loadUrl call below throws.
		BodylinkEntity link=getActivity().getIntent().getParcelableExtra("link"); 
		ProgressWebView webview=(ProgressWebView)view.findViewById(R.id.life_webview_id);
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.setWebChromeClient(new WebChromeClient());
		webview.setBackgroundColor(Color.parseColor("#ffffff"));
		webview.loadUrl(link.getLifeguidelink());
		return view;
	}

}
