/*
 * Builds one tab view per title for a horizontal strip. It is not a platform adapter, so the
 * caller asks for getCount views and adds them itself. A tap passes the tab's position and view to
 * the scrollListenner of the given CustormHScrollView, read at tap time.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.view.CustormHScrollView;

import java.util.List;

/**
 * 健康横向标签，点击标签时通知 CustormHScrollView 的滚动监听
 */
public class HealthTabAdapter {
	private List<String> mTitles;
	private LayoutInflater mInflater;
	private CustormHScrollView mHScrollView;

	public HealthTabAdapter(List<String> titles, Context context, CustormHScrollView hScrollView) {
		mTitles = titles;
		mHScrollView = hScrollView;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public int getCount() {
		return mTitles != null ? mTitles.size() : 0;
	}

	public View getView(final int position, ViewGroup parent) {
		// There is no convertView here, so every call inflates a new view.
		final View view = mInflater.inflate(R.layout.health_tab_item, parent, false);
		TextView title = (TextView) view.findViewById(R.id.health_tab_item_title);
		title.setText(mTitles.get(position));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap made before any listener is set on the scroll view is dropped. A listener
				// set later still receives taps on tabs built earlier.
				if (mHScrollView.scrollListenner != null) {
					mHScrollView.scrollListenner.onScroll(position, view);
				}
			}
		});
		return view;
	}
}
