/*
 * Shows a titled block of HTML text as a fragment page and reports page visits to two analytics
 * services. instance packs the title and content into the arguments, onCreate reads them back, and
 * onCreateView renders the content into a TextView.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

public class WebFragment extends Fragment {
	public static final String EXTRA_TITLE = "com.symetro.fragment.WebFragment.title";

	public static final String EXTRA_CONTENT = "com.symetro.fragment.WebFragment.content";

	private String mTitle;
	private String mContext;
	/**
	 * Holds only the most recent fragment made by instance; nothing in this class reads it.
	 */
	private static WebFragment fragment;

	/**
	 * Use this factory; it creates the arguments bundle that onCreate depends on.
	 */
	public static WebFragment instance(String title, String contentText) {
		fragment = new WebFragment();

		Bundle args = new Bundle();
		args.putString(EXTRA_TITLE, title);
		args.putString(EXTRA_CONTENT, contentText);

		fragment.setArguments(args);
		return fragment;
	}

	// 得到标题
	public String getTitle() {
		return mTitle;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made with the constructor instead of instance has no arguments, so this call
		// returns null and the next line throws.
		Bundle data = getArguments();
		mTitle = data.getString(EXTRA_TITLE);
		mContext = data.getString(EXTRA_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_web, null);
		TextView web = (TextView) view.findViewById(R.id.webFragmentContent);
		// Html.fromHtml turns the HTML markup into styled text for the TextView; it does not load
		// a web page.
		web.setText(Html.fromHtml(mContext));

		return view;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume is matched by the pause calls below, so both services can measure time spent
		// on this page.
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
