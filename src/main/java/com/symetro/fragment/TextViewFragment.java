/*
 * Shows a block of text in a fragment. instance() packs a title and content into the argument
 * Bundle, onCreate reads them back, and onCreateView puts the content into a TextView. The title
 * is only kept for getTitle. onResume and onPause report the fragment to the StatService and
 * MobclickAgent analytics libraries.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

public class TextViewFragment extends Fragment {

	/**
	 * Bundle keys shared by instance() and onCreate. A value stored under one key must be read
	 * back with the same key.
	 */
	public static final String EXTRA_TITLE = "com.symetro.fragment.WebFragment.title";
	public static final String EXTRA_CONTENT = "com.symetro.fragment.WebFragment.content";

	/**
	 * Holds the fragment made by the latest instance() call and is replaced on each call; no
	 * instance method reads it.
	 */
	private static TextViewFragment fragment;
	private String title;
	private String content;

	/**
	 * 创建带标题和内容的TextViewFragment
	 * 
	 * @param title 标题
	 * @param content 显示的文本
	 * @return 新的TextViewFragment
	 */
	public static TextViewFragment instance(String title, String content) {
		fragment = new TextViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_TITLE, title);
		bundle.putString(EXTRA_CONTENT, content);
		fragment.setArguments(bundle);
		return fragment;
	}

	public String getTitle() {
		return this.title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read without a null check, so the fragment must be created through
		// instance().
		Bundle bundle = getArguments();
		this.title = bundle.getString(EXTRA_TITLE);
		this.content = bundle.getString(EXTRA_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity()
				.getLayoutInflater()
				.inflate(R.layout.fragment_textview,
						null);
		// Only the content is displayed; the title is never put into the view.
		TextView tv = (TextView) view.findViewById(R.id.webFragmentContent);

		tv.setText(content);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume is paired with the pause calls below, so both services get matching start
		// and end calls for this screen.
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
