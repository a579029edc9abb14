/*
 * Fragment that shows an ExpandableListView with a progress bar. It remembers the adapter and
 * loaded flag set before its view exists and replays them in onCreateView.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.symetro.R;

/**
 * 可展开列表Fragment的父类（按人群、按字母找药）：子类取数据后 setAdapter，
 * 再 setProgressBarVisibility(true) 隐藏进度框。子类可能在视图建好前就拿到数据，所以先保存。
 */
public class CustormExListViewFragment extends Fragment {
	private ExpandableListView mExListView;
	private ProgressBar mProgressBar;
	private ExpandableListAdapter mAdapter;
	private boolean mLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exlistview, container, false);
		mExListView = (ExpandableListView) view.findViewById(R.id.exlistview);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		// The adapter may arrive before inflation; without this replay the list would stay empty
		// once the view is created or recreated.
		if (mAdapter != null)
			mExListView.setAdapter(mAdapter);
		setProgressBarVisibility(mLoaded);
		return view;
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		mAdapter = adapter;
		if (mExListView != null)
			mExListView.setAdapter(adapter);
	}

	/** true：数据已到，隐藏进度框 */
	public void setProgressBarVisibility(boolean loaded) {
		mLoaded = loaded;
		// Before onCreateView the bar is null, so only the flag is stored; loaded true gives GONE,
		// false gives VISIBLE.
		if (mProgressBar != null)
			mProgressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
	}
}
