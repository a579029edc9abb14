/*
 * A GridView for use inside a scrolling parent. Under an unspecified height it measures all of its
 * rows. Once the bottom flag is set, it asks its parent to stop intercepting so the grid keeps the
 * gesture.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView：未给定高度时展开显示全部行；
 * 外层滑到底后（setBottomFlag(true)）由表格自己处理滑动。
 */
public class MyGridView extends GridView {

	private boolean mBottomFlag = false;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBottomFlag(boolean bottomFlag) {
		mBottomFlag = bottomFlag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mBottomFlag) {
			// Repeated on every intercept pass while the flag is on; getParent() is dereferenced,
			// so the view must be attached.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// MAX_VALUE shifted right by 2 fits in the 30 bits a MeasureSpec keeps for size,
			// giving an effectively unbounded AT_MOST height so every row is laid out.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
