/*
 * Adds no behavior to HorizontalScrollView; it is a named type that code and layout XML can create
 * through its two constructors.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 顶部栏目条：可横向滚动，选中栏目时由页面调用smoothScrollTo把它移到中间
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
