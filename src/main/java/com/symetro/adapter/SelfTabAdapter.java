/*
 * Builds tab label views for a horizontal strip without being a framework adapter. The caller asks
 * for getCount and getView per position and adds the views itself. A tap forwards the tab's
 * position and view to the layout view's scroll listener.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.view.CustormLinearLayoutView;

import java.util.List;

/**
 * 自测横向标签，点击标签时通知 CustormLinearLayoutView 的滚动监听
 */
public class SelfTabAdapter {
	private List<String> mTitles;
	private LayoutInflater mInflater;
	private CustormLinearLayoutView mLayoutView;

	public SelfTabAdapter(List<String> titles, Context context, CustormLinearLayoutView layoutView) {
		mTitles = titles;
		mLayoutView = layoutView;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public int getCount() {
		// A null title list counts as zero tabs.
		return mTitles != null ? mTitles.size() : 0;
	}

	public View getView(final int position, ViewGroup parent) {
		// A fresh view is inflated on every call, with no reuse.
		final View view = mInflater.inflate(R.layout.self_tab_item, parent, false);
		TextView title = (TextView) view.findViewById(R.id.self_tab_item_title);
		title.setText(mTitles.get(position));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so it may be set after the tabs are built;
				// taps before that do nothing.
				if (mLayoutView.scrollListenner != null) {
					mLayoutView.scrollListenner.onScroll(position, view);
				}
			}
		});
		return view;
	}
}
