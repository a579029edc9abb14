/*
 * Places visible children in rows from left to right, starting a new row when the next child's
 * width plus margins would pass the inner width. onMeasure and onLayout apply the same wrapping
 * rule: measure sums row heights and keeps the widest row, and layout hands each finished row to
 * layoutLine, which shifts it by the horizontal gravity. Children must carry MarginLayoutParams,
 * which the overridden layout-param factories provide.
 */
package com.symetro.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行；setGravity可让每行居中或靠右
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Only the horizontal gravity bits are used: CENTER_HORIZONTAL centers each row, RIGHT aligns
	 * it right, and any other value puts it at the left.
	 */
	private int mGravity = Gravity.LEFT;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGravity(int gravity) {
		mGravity = gravity;
		// requestLayout starts a new pass so the rows move to the new gravity.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit, all children fit in one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// lineWidth > 0 puts an over-wide child on its own row instead of leaving an empty row
			// before it; with max 200 and children of 120 and 100, the second starts a new row.
			if (lineWidth > 0 && lineWidth + w > maxWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
		}
		// The last row is added here, because the loop closes a row only when the next child
		// overflows.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The inner width comes from the assigned bounds, and it matches the measure pass when the
		// parent honors the measured width.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The same rule as onMeasure, so the rows match the measured height.
			if (lineWidth > 0 && lineWidth + w > maxWidth) {
				layoutLine(line, lineWidth, maxWidth, top);
				top += lineHeight;
				line.clear();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
		}
		// Places the final row; with no visible children the list is empty and nothing is placed.
		layoutLine(line, lineWidth, maxWidth, top);
	}

	/** 按gravity放置一行 */
	private void layoutLine(List<View> line, int lineWidth, int maxWidth, int top) {
		int left = getPaddingLeft();
		int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (horizontal == Gravity.CENTER_HORIZONTAL) {
			// With maxWidth 300 and a row 200 wide, the row starts 50 past the left padding when
			// centered and 100 when right-aligned.
			left += (maxWidth - lineWidth) / 2;
		} else if (horizontal == Gravity.RIGHT) {
			left += maxWidth - lineWidth;
		}
		for (View child : line) {
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cl = left + lp.leftMargin;
			int ct = top + lp.topMargin;
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			// Advances by the child's full width including both margins, matching the lineWidth
			// sum.
			left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other params makes addView convert them through
		// generateLayoutParams(p).
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without params get wrap_content size and zero margins.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
