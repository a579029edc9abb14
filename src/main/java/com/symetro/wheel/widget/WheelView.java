/*
 * Draws a vertical wheel straight onto a canvas. The current item sits in the centre row between
 * two grey lines, and its neighbours fade with distance. Vertical drags build a partial offset
 * that is turned into whole-item steps. setCurrentItem is where drags change the index; it clamps
 * to the adapter range and notifies every listener, while setViewAdapter resets to the first item
 * without notifying.
 */
package com.symetro.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.symetro.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 滚轮选择器：竖直显示若干项，中间一行为当前项；上下拖动改变当前项，
 * 每次改变回调OnWheelChangedListener
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> mViewAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	/**
	 * Row height is 2.2 times the text size; 18sp at scale 2 gives 36px text and 79px rows.
	 */
	private final int mItemHeight;
	/** 手指拖动的、还不足一项的距离 */
	private float mScrollOffset = 0;
	/**
	 * Y of the previous touch event, used to turn each move into a delta.
	 */
	private float mLastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.LTGRAY);
		mItemHeight = (int) (mTextPaint.getTextSize() * 2.2f);
	}

	/**
	 * 设置内容，当前项回到第一项
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		mViewAdapter = viewAdapter;
		// No listener is notified of this reset.
		mCurrentItem = 0;
		mScrollOffset = 0;
		invalidate();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return mViewAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		// The visible count feeds onMeasure, so a new layout pass is requested.
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		// Without content nothing changes and no listener is called.
		if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
			return;
		}
		// Example: with 101 items, -3 becomes 0 and 150 becomes 100.
		index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
		// Listeners fire only on a real change, in the order they were added.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		// 中间一行上下的分隔线
		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
		if (mViewAdapter == null) {
			return;
		}
		// One extra row on each side draws items partly scrolled into view; 5 visible items give
		// half 3 and 7 rows.
		int half = mVisibleItems / 2 + 1;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		for (int i = -half; i <= half; i++) {
			CharSequence text = mViewAdapter.getItemText(mCurrentItem + i);
			// Indexes before the first or past the last item give null and are skipped.
			if (text == null) {
				continue;
			}
			float y = centerY + i * mItemHeight + mScrollOffset;
			// 离中间越远颜色越淡
			float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * half));
			mTextPaint.setColor(Color.argb((int) (255 * (1 - distance * 0.7f)), 0x33, 0x33, 0x33));
			// Subtracting half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(text.toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mViewAdapter == null) {
			// Touches are consumed even with no content.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			// Stops parents such as scroll views from taking the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mScrollOffset += event.getY() - mLastY;
			mLastY = event.getY();
			// 向下拖过半项换到上一项，向上拖过半项换到下一项
			while (mScrollOffset > mItemHeight / 2f && mCurrentItem > 0) {
				mScrollOffset -= mItemHeight;
				setCurrentItem(mCurrentItem - 1);
			}
			while (mScrollOffset < -mItemHeight / 2f && mCurrentItem < mViewAdapter.getItemsCount() - 1) {
				mScrollOffset += mItemHeight;
				setCurrentItem(mCurrentItem + 1);
			}
			invalidate();
			break;
		default:
			// On release the partial offset is dropped, snapping the current item back to the
			// centre.
			mScrollOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
