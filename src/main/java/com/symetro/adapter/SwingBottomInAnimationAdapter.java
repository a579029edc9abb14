/*
 * getView delegates to the wrapped adapter, then animates only positions above the highest one
 * already animated, chaining start times through mNextStartMillis. mAnimators tracks the running
 * animator of each row view, so a recycled row can be stopped and reset before reuse.
 * setAbsListView must be called first: animation is skipped while no list is known, and the list
 * height sets the start offset.
 */
package com.symetro.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

/**
 * 列表行首次出现时从底部滑入：包装另一个适配器，只对尚未显示过的位置播放动画，
 * 同时出现的多行依次错开。
 */
public class SwingBottomInAnimationAdapter extends BaseAdapter {
	private static final long ANIMATION_DURATION = 300;
	private static final long ANIMATION_DELAY = 100;

	private BaseAdapter mDecoratedBaseAdapter;
	private AbsListView mAbsListView;
	/**
	 * Highest position animated so far; scrolling back to lower positions does not animate them
	 * again.
	 */
	private int mLastAnimatedPosition = -1;
	/**
	 * Earliest time the next slide may start, which staggers rows that are created together.
	 */
	private long mNextStartMillis;
	/**
	 * Keyed by row view so that a recycled view's unfinished slide can be found and stopped.
	 */
	private HashMap<View, Animator> mAnimators = new HashMap<View, Animator>();

	public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		mDecoratedBaseAdapter = baseAdapter;
	}

	/**
	 * 被包装的是滑动删除适配器时，它也需要这个列表
	 */
	public void setAbsListView(AbsListView listView) {
		mAbsListView = listView;
		// A wrapped SwipeDismissAdapter gets the same list, since its touch handling depends on
		// it.
		if (mDecoratedBaseAdapter instanceof SwipeDismissAdapter) {
			((SwipeDismissAdapter) mDecoratedBaseAdapter).setAbsListView(listView);
		}
	}

	@Override
	public int getCount() {
		return mDecoratedBaseAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDecoratedBaseAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDecoratedBaseAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用的行若还在动画中，先停下并复位
		if (convertView != null) {
			Animator running = mAnimators.remove(convertView);
			if (running != null) {
				running.cancel();
				ViewHelper.setTranslationY(convertView, 0);
			}
		}
		View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
		// Example: after positions 0 to 5 have animated, binding position 3 again does nothing,
		// while position 6 slides in.
		if (mAbsListView != null && position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			animateView(view);
		}
		return view;
	}

	private void animateView(final View view) {
		long now = System.currentTimeMillis();
		// Example: three rows bound at time t get delays of 0, 100 and 200 ms, leaving the next
		// start at t+300; a row bound at t+250 then waits 50 ms.
		long delay = Math.max(0, mNextStartMillis - now);
		mNextStartMillis = now + delay + ANIMATION_DELAY;
		// Starts one list height below its resting place and slides to 0.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", mAbsListView.getHeight(), 0);
		animator.setDuration(ANIMATION_DURATION);
		animator.setStartDelay(delay);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimators.remove(view);
			}
		});
		// The view is moved down before start, so it does not flash in its final place during the
		// start delay.
		ViewHelper.setTranslationY(view, mAbsListView.getHeight());
		animator.start();
		mAnimators.put(view, animator);
	}

	// 被包装的适配器刷新时直接通知列表
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDecoratedBaseAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDecoratedBaseAdapter.unregisterDataSetObserver(observer);
	}
}
