/*
 * Wraps another BaseAdapter, delegating data and view creation, and attaches one shared touch
 * listener to each row it returns. The listener follows a gesture on a single row from down to up.
 * It records the start point and becomes a horizontal swipe once past the touch slop, then moves
 * and fades the row with the finger. On release it either slides the row out or springs it back.
 * performDismiss then collapses a dismissed row, reports its position to OnDismissCallback and
 * restores the row. Touches do nothing until setAbsListView is called.
 */
package com.symetro.adapter;

import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 滑动删除：包装另一个适配器，列表行左右滑出后收起，再通过 OnDismissCallback 通知删除。
 * 触摸监听装在每一行上（行需可点击，才能收到后续的滑动事件）。
 */
public class SwipeDismissAdapter extends BaseAdapter {
	private static final long ANIMATION_TIME = 200;

	private BaseAdapter mDecoratedBaseAdapter;
	private OnDismissCallback mCallback;
	private AbsListView mAbsListView;
	/**
	 * One listener instance serves all rows; its fields hold the state of the single gesture in
	 * progress.
	 */
	private SwipeDismissListener mTouchListener = new SwipeDismissListener();

	public SwipeDismissAdapter(BaseAdapter baseAdapter, OnDismissCallback callback) {
		mDecoratedBaseAdapter = baseAdapter;
		mCallback = callback;
	}

	public void setAbsListView(AbsListView listView) {
		mAbsListView = listView;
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
		View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
		view.setOnTouchListener(mTouchListener);
		return view;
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

	/**
	 * 行内位置，去掉列表头部（如下拉刷新头）
	 */
	private int getAdapterPosition(View view) {
		// Example: with one header view, the first data row at list position 1 maps to 0;
		// INVALID_POSITION is passed through unchanged, so callers can reject it.
		int position = mAbsListView.getPositionForView(view);
		if (position != AbsListView.INVALID_POSITION && mAbsListView instanceof ListView) {
			position -= ((ListView) mAbsListView).getHeaderViewsCount();
		}
		return position;
	}

	private class SwipeDismissListener implements SwipeOnTouchListener {
		private float mDownX, mDownY;
		private boolean mSwiping;
		private View mDownView;
		/**
		 * Captured at down and reported to the dismiss callback.
		 */
		private int mDownPosition;
		/**
		 * Non-null only between an accepted down and the matching up or cancel; move and up events
		 * check it to ignore gestures that never started.
		 */
		private VelocityTracker mVelocityTracker;

		@Override
		public boolean isSwiping() {
			return mSwiping;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (mAbsListView == null) {
				return false;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownPosition = getAdapterPosition(view);
				// Rows outside the data range, such as header views, start no gesture.
				if (mDownPosition >= 0 && mDownPosition < getCount()) {
					mDownView = view;
					mDownX = event.getRawX();
					mDownY = event.getRawY();
					mVelocityTracker = VelocityTracker.obtain();
					mVelocityTracker.addMovement(event);
				}
				// Returns false so the row's own press, click and long-press handling still runs.
				return false;

			case MotionEvent.ACTION_MOVE: {
				if (mVelocityTracker == null || view != mDownView) {
					return false;
				}
				mVelocityTracker.addMovement(event);
				float deltaX = event.getRawX() - mDownX;
				float deltaY = event.getRawY() - mDownY;
				int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
				// Example: with a slop of 16, deltaX 30 and deltaY 10 start a swipe; deltaY 20
				// does not, since it is not below 15.
				if (!mSwiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
					// 开始横向滑动：列表不再拦截，取消行的按下状态，以免松手时当作点击
					mSwiping = true;
					mAbsListView.requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					view.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}
				if (mSwiping) {
					ViewHelper.setTranslationX(view, deltaX);
					// Opacity falls linearly and reaches 0 at half the row width: on a 400 px row,
					// deltaX 100 gives 1 - 200/400 = 0.5.
					ViewHelper.setAlpha(view, Math.max(0f, 1f - 2f * Math.abs(deltaX) / view.getWidth()));
					return true;
				}
				// Before a swipe starts, moves stay unconsumed so the list can still scroll.
				return false;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (mVelocityTracker == null || view != mDownView) {
					return false;
				}
				// Read before the reset below, so the return value tells whether this gesture was
				// a swipe.
				boolean swiping = mSwiping;
				if (swiping) {
					float deltaX = event.getRawX() - mDownX;
					mVelocityTracker.addMovement(event);
					mVelocityTracker.computeCurrentVelocity(1000);
					float velocityX = mVelocityTracker.getXVelocity();
					ViewConfiguration vc = ViewConfiguration.get(view.getContext());
					// 滑过一半宽度，或向同一方向快速甩出，则删除
					boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP
							&& (Math.abs(deltaX) > view.getWidth() / 2
							|| (Math.abs(velocityX) > vc.getScaledMinimumFlingVelocity() * 16 && velocityX * deltaX > 0));
					// ACTION_CANCEL makes dismiss false, so a cancelled swipe always animates back
					// to position 0 and full opacity.
					if (dismiss) {
						final View dismissView = view;
						// Copied to finals because the listener fields are cleared right after
						// this block, before the animation ends.
						final int dismissPosition = mDownPosition;
						// Slides the rest of the way off on the side of the drag, one full width
						// left or right, while fading out.
						ViewPropertyAnimator.animate(view).translationX(deltaX > 0 ? view.getWidth() : -view.getWidth())
								.alpha(0).setDuration(ANIMATION_TIME).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										performDismiss(dismissView, dismissPosition);
									}
								});
					} else {
						// setListener(null) removes any listener set on this animator earlier,
						// such as the dismiss one.
						ViewPropertyAnimator.animate(view).translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
					}
				}
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				mDownView = null;
				mSwiping = false;
				// Returning true after a swipe consumes the release, so the row does not register
				// a click.
				return swiping;
			}
			}
			return false;
		}
	}

	/**
	 * 收起已滑出的行，然后通知删除，并把行恢复原样以便复用
	 */
	private void performDismiss(final View dismissView, final int dismissPosition) {
		final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
		// The original height value is kept so it can be restored once the collapse finishes.
		final int originalLayoutHeight = lp.height;
		// Shrinks the row from its measured height to 1 px by writing the layout height on every
		// frame.
		ValueAnimator animator = ValueAnimator.ofInt(dismissView.getHeight(), 1).setDuration(ANIMATION_TIME);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				lp.height = (Integer) valueAnimator.getAnimatedValue();
				dismissView.setLayoutParams(lp);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The callback gets a one-element array; after it returns, the row's translation,
				// alpha and height are reset so the view can show another item.
				mCallback.onDismiss(mAbsListView, new int[] { dismissPosition });
				ViewHelper.setTranslationX(dismissView, 0);
				ViewHelper.setAlpha(dismissView, 1);
				lp.height = originalLayoutHeight;
				dismissView.setLayoutParams(lp);
			}
		});
		animator.start();
	}
}
