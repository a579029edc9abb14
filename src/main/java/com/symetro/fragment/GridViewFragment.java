/*
 * Fragment wrapping a GridView and a progress bar. Each setter stores its value in a field and
 * pushes it to the view only when the view exists, and onCreateView then applies the stored column
 * count, spacing, adapter and visibility.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.symetro.R;
import com.symetro.utils.DensityUtil;

/**
 * 网格列表Fragment：宿主设置列数、间距和适配器；数据到达前显示进度条。
 * 视图建好之前的设置先保存，建好时再用上。
 */
public class GridViewFragment extends Fragment {
	private GridView mGridView;
	private ProgressBar mProgressBar;
	private ListAdapter mAdapter;
	private int mColumns = 3;
	private int mSpacing = 0;
	private int mProgressVisible = View.VISIBLE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gridview, container, false);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		// Defaults of 3 columns and 0 spacing apply unless setCoulumn ran first; applyColumn needs
		// getActivity, so it runs only once the fragment is attached.
		applyColumn();
		mGridView.setAdapter(mAdapter);
		mProgressBar.setVisibility(mProgressVisible);
		return view;
	}

	/** 列数和间距（dp） */
	public void setCoulumn(int columns, int spacing) {
		mColumns = columns;
		mSpacing = spacing;
		if (mGridView != null)
			applyColumn();
	}

	private void applyColumn() {
		// DensityUtil.dip2px turns the stored dp spacing into pixels, and the same pixel value is
		// used for both the horizontal and the vertical gaps.
		int px = DensityUtil.dip2px(getActivity(), mSpacing);
		mGridView.setNumColumns(mColumns);
		mGridView.setHorizontalSpacing(px);
		mGridView.setVerticalSpacing(px);
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		if (mGridView != null)
			mGridView.setAdapter(adapter);
	}

	public void setProgressBarVisible(int visibility) {
		mProgressVisible = visibility;
		if (mProgressBar != null)
			mProgressBar.setVisibility(visibility);
	}
}
