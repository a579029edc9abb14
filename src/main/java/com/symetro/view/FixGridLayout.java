/*
 * Arranges visible children in equal cells, left to right and top to bottom. onMeasure sizes the
 * cell to the widest and tallest visible child and stores it in fields that onLayout reads, so
 * layout depends on the measure pass before it. The column count is how many cells fit in the
 * inner width, and in measure it is also capped at the child count.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 固定格子的网格布局：每格大小取最大子View的大小，一行放满后换行
 */
public class FixGridLayout extends ViewGroup {

	private int mCellWidth;
	private int mCellHeight;

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mCellWidth = 0;
		mCellHeight = 0;
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			mCellWidth = Math.max(mCellWidth, child.getMeasuredWidth());
			mCellHeight = Math.max(mCellHeight, child.getMeasuredHeight());
			count++;
		}
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Inner width 320 with cell width 100 gives 3 columns; with only 2 children it is capped
		// at 2, and it never drops below 1.
		int columns = mCellWidth == 0 ? 1 : Math.max(1, Math.min(count, available / mCellWidth));
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, all children go in one row.
			columns = Math.max(1, count);
		}
		// Ceiling division: 7 children in 3 columns give 3 rows.
		int rows = (count + columns - 1) / columns;
		int width = columns * mCellWidth + getPaddingLeft() + getPaddingRight();
		int height = rows * mCellHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Taken from the assigned width; because index stays below the child count, the cap used
		// in onMeasure moves no child.
		int columns = mCellWidth == 0 ? 1 : Math.max(1, (r - l - getPaddingLeft() - getPaddingRight()) / mCellWidth);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int left = getPaddingLeft() + (index % columns) * mCellWidth;
			int top = getPaddingTop() + (index / columns) * mCellHeight;
			// Each child keeps its measured size and sits at its cell's top-left corner.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			index++;
		}
	}
}
