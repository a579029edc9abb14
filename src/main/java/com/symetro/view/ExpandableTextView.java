/*
 * Switches the text between 8 lines and no line limit on each click, starting collapsed;
 * Integer.MAX_VALUE as the maximum removes the limit in practice.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：默认只显示前几行，点击展开全文，再点击收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	/** 收起时显示的行数 */
	private static final int MAX_COLLAPSED_LINES = 8;
	private boolean mCollapsed = true;

	public ExpandableTextView(Context context) {
		super(context);
		init();
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMaxLines(MAX_COLLAPSED_LINES);
		// The view is its own click listener, so a listener set later by a caller replaces the
		// toggle.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
	}
}
