/*
 * Fragment that reads a BodylinkEntity from the host activity's intent and loads its meridians
 * link into a JavaScript-enabled ProgressWebView on a white background.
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

/**
 * 经络建议Fragment：显示宿主 intent 的 "link"（BodylinkEntity）中的经络链接。
 */
@SuppressLint("SetJavaScriptEnabled")
public class MeridianssuggestFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root of the layout file are not
		// resolved against the container.
		View view = inflater.inflate(R.layout.meridianssuggestfragment, null);
		// The host must put a BodylinkEntity under the "link" extra before this fragment is
		// created, since its link is read directly below.
		BodylinkEntity link = getActivity().getIntent().getParcelableExtra("link");
		ProgressWebView webview = (ProgressWebView) view.findViewById(R.id.meridians_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setBackgroundColor(Color.parseColor("#ffffff"));
		webview.loadUrl(link.getMeridianslink());
		return view;
	}

}
