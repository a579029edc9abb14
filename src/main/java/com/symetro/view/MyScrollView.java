/*
 * A ScrollView that calls its listener whenever a downward scroll step leaves the bottom of its
 * first child within view.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动到底部时回调OnGetBottomListener的ScrollView（用于加载下一页）
 */
public class MyScrollView extends ScrollView {

	private OnGetBottomListener mBottomListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBottomListener(OnGetBottomListener listener) {
		mBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the first child is checked; with no child or no listener nothing is called.
		View child = getChildAt(0);
		// 向下滑动且已到底
		if (mBottomListener != null && child != null && t > oldt
				&& t + getHeight() >= child.getMeasuredHeight()) {
			// Example: a 2000px child in an 800px view fires on a downward step that brings t to
			// 1200 or more.
			mBottomListener.onBottom();
		}
	}

	public interface OnGetBottomListener {
		public void onBottom();
	}
}
