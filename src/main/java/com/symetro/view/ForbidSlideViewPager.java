/*
 * A ViewPager whose swipe paging can be switched off. While disabled, both touch hooks return
 * false without calling the parent, so drags neither turn pages nor get consumed.
 */
package com.symetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动翻页的ViewPager（setPagingEnabled(false)后只能用setCurrentItem切换）
 */
public class ForbidSlideViewPager extends ViewPager {

	private boolean mPagingEnabled = true;

	public ForbidSlideViewPager(Context context) {
		super(context);
	}

	public ForbidSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		mPagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so while disabled the parent's drag handling is never started.
		return mPagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mPagingEnabled && super.onTouchEvent(ev);
	}
}
