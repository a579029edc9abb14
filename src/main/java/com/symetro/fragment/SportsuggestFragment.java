/*
 * Loads the sport link of the BodylinkEntity into a ProgressWebView with JavaScript enabled and a
 * white background. The entity comes from the "link" parcelable extra of the host activity's
 * intent. A plain WebChromeClient is attached before the URL loads.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint("SetJavaScriptEnabled")
public class SportsuggestFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sportsuggestfragment, null);
		// The entity is read from the activity's intent, not from fragment arguments, so the
		// hosting activity must be started with a "link" extra.
		BodylinkEntity bodylinkEntity = getActivity().getIntent().getParcelableExtra("link");
        ProgressWebView wb= (ProgressWebView) view.findViewById(R.id.sport_webview);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setWebChromeClient(new WebChromeClient());
        wb.setBackgroundColor(Color.parseColor("#ffffff"));	//设置白色背景
        wb.loadUrl(bodylinkEntity.getSportlink());
		return view;
	}

}
