/*
 * A ListView with a header and footer built in code. Dragging down while the first row shows grows
 * the header; releasing past the header content height calls onRefresh. Dragging up at the last
 * row by more than 50 scaled px, or tapping the footer, calls onLoadMore. mPullRefreshing and
 * mPullLoading block repeat callbacks until the caller ends them with onLoad, onLoad2 or
 * stopLoadMore.
 */
package com.symetro.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symetro.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部随手指下拉而变高，松开时超过头部内容高度即刷新；列表到底后继续上拉超过一定距离松开，
 * 或点击底部，即加载更多。
 */
public class XListView extends ListView {

	/** 上拉超过此距离(px)松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头部拉伸距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 marks no tracked finger; it is reset on release and seeded from the first event seen.
	 */
	private float mLastY = -1;
	/**
	 * Upward drag since the last down event, already divided by OFFSET_RADIO.
	 */
	private float mPullUpDistance;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * 60dp in pixels: the header content height and the threshold a release must exceed to
	 * refresh.
	 */
	private int mHeaderContentHeight;
	/**
	 * Height of the header now shown; it feeds the header's measured height and is never negative.
	 */
	private int mHeaderVisibleHeight;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// Example: density 3 gives 180px.
		mHeaderContentHeight = (int) (60 * density);

		// 头部：外层高度随下拉变化，内容贴底
		mHeaderView = new LinearLayout(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// ListView只把大于0的高度当作固定高度：头部只占下拉出的高度
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeaderVisibleHeight, MeasureSpec.EXACTLY));
			}
		};
		// Bottom gravity keeps the content at the lower edge, so a partly pulled header reveals
		// its bottom part.
		mHeaderView.setGravity(Gravity.BOTTOM);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.INVISIBLE);
		headerContent.addView(mHeaderProgress);
		LinearLayout headerText = new LinearLayout(context);
		headerText.setOrientation(LinearLayout.VERTICAL);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding((int) (10 * density), 0, 0, 0);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(12);
		headerText.addView(mHeaderHint);
		headerText.addView(mHeaderTime);
		headerContent.addView(headerText);
		mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
		// Starts at height 0, so the header is hidden until pulled.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		// 底部：隐藏时只隐藏内容，外层高度随之为0
		mFooterView = new LinearLayout(context);
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		mFooterContent.setPadding(padding, padding, padding, padding);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint = new TextView(context);
		mFooterContent.addView(mFooterProgress);
		mFooterContent.addView(mFooterHint);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A tap runs startLoadMore, which applies the same enabled and not-already-loading checks
		// as a pull.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// Loading more starts disabled; setPullLoadEnable(true), onLoad2 or openView turn it on.
		setPullLoadEnable(false);
	}

	/**
	 * 是否允许上拉加载更多；不允许时隐藏底部内容
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterView.setClickable(enable);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 结束刷新（收起头部）与加载，并记下刷新时间
	 */
	public void onLoad() {
		// The header closes only if a refresh was running; a pending load is ended in any case,
		// and the time label is updated on every call.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
		stopLoadMore();
		mHeaderTime.setText(getResources().getString(R.string.xlistview_header_last_time)
				+ new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}

	/**
	 * 刷新回到第一页：同onLoad，并重新打开底部的加载更多
	 */
	public void onLoad2() {
		onLoad();
		// Runs after onLoad, so loading more is re-enabled and the hint reset even after
		// closeView.
		setPullLoadEnable(true);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			// If loading was disabled meanwhile, for example by closeView, its hint is left in
			// place.
			if (mEnablePullLoad) {
				mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			}
		}
	}

	/**
	 * 已是最后一页：底部提示没有更多，不再加载
	 */
	public void closeView() {
		// Unlike setPullLoadEnable(false), the content stays visible so the no-more hint shows;
		// both the tap and the pull paths stop at mEnablePullLoad.
		mEnablePullLoad = false;
		mFooterView.setClickable(false);
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_nomore);
	}

	/**
	 * 重新打开底部的加载更多；可在子线程中调用
	 */
	public void openView() {
		// Posting runs the widget changes on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				setPullLoadEnable(true);
			}
		});
	}

	/**
	 * 去掉底部View（只有一页时）
	 */
	public void closeBottomView() {
		// Only visibility changes; mEnablePullLoad keeps its value.
		mFooterContent.setVisibility(View.GONE);
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0 so a drag upward past the top cannot give a negative height.
		mHeaderVisibleHeight = Math.max(height, 0);
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = mHeaderVisibleHeight;
		// Setting the params requests a new layout, in which the header's onMeasure reads
		// mHeaderVisibleHeight.
		mHeaderView.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the position when a stream first reaches this method at a move, so the first delta
		// starts from a real point.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates, so the delta is not affected by the list's own scrolling.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Also taken when the header is open and the finger moves up, so the header shrinks
			// before the list scrolls.
			if (getFirstVisiblePosition() == 0 && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				// 第一项可见且在下拉：拉高头部
				setHeaderHeight((int) (mHeaderVisibleHeight + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					mHeaderHint.setText(mHeaderVisibleHeight > mHeaderContentHeight
							? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
				// Keeps the list pinned to the top while the header changes height.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0
					&& mEnablePullLoad && !mPullLoading) {
				// 到底后继续上拉
				mPullUpDistance -= deltaY / OFFSET_RADIO;
				mFooterHint.setText(mPullUpDistance > PULL_LOAD_MORE_DELTA
						? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			// Any other action value, including up and cancel, ends the drag.
			mLastY = -1;
			if (mHeaderVisibleHeight > 0) {
				if (!mPullRefreshing && mHeaderVisibleHeight > mHeaderContentHeight) {
					mPullRefreshing = true;
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Example with 180px content: release at 200px starts a refresh and settles at
				// 180px; release at 150px closes to 0.
				setHeaderHeight(mPullRefreshing ? mHeaderContentHeight : 0);
			}
			// Example: a 100px upward pull gives about 55.6, over 50, so loading starts if enabled
			// and idle.
			if (mPullUpDistance > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		// Passed on in every case so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
