/*
 * Row of tabs built from a SelfTabAdapter. Unlike the scrolling strip, the view is itself the
 * horizontal LinearLayout, so item views are added to it directly. It keeps them in a list for
 * lookup by position.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.adapter.SelfTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自测考试的横向listview自读义控件
 */
public class CustormLinearLayoutView extends LinearLayout {
	private SelfTabAdapter adapter;
	private List<View> views = new ArrayList<View>();

	public onScrollListenner scrollListenner;

	public CustormLinearLayoutView(Context context) {
		super(context);
		init(context);
	}

	public CustormLinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setScrollListenner(onScrollListenner scrollListenner) {
		this.scrollListenner = scrollListenner;
	}

	/**
	 * 初始化布局，layout为LinearLayoutView的子view
	 * 
	 * @param context
	 */
	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setAdapter(SelfTabAdapter adapter) {
		this.adapter = adapter;
		// Each call appends the adapter's views after any existing children, and only index 0 of
		// this call gets the white tab background.
		for (int i = 0; i < this.adapter.getCount(); i++) {
			View view = this.adapter.getView(i, null);
			views.add(view);
			addView(view);
			if (i == 0)
				view.setBackgroundResource(R.drawable.health_tab_line_white);
		}
	}

	public View getChildView(int position) {
		// Positions count across all views added so far; an index out of range throws
		// IndexOutOfBoundsException.
		return (views != null) ? views.get(position) : null;
	}

	/**
	 * Callback carrying an old horizontal scroll offset and a child view.
	 */
	public interface onScrollListenner {

		public void onScroll(int oldScrollX, View child);
	}
}
