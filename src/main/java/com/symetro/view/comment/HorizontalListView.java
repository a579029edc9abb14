/*
 * A horizontal scroller that creates every adapter item at once in a single LinearLayout, without
 * recycling. Any adapter change rebuilds all items, and a tap reports the item's position and id.
 */
package com.symetro.view.comment;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向的图片列表：按adapter的内容横排所有项，可左右滚动，点击某项回调OnItemClickListener
 * （onItemClick的AdapterView参数为null）
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout mContainer;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	/**
	 * Both changed and invalidated trigger a full rebuild, so the row matches the adapter's
	 * current count.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContainer = new LinearLayout(context);
		// The container is the scroll view's only child; every item goes into it.
		addView(mContainer);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops changes in the old adapter from rebuilding this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillItems();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/** 重新生成所有项 */
	private void fillItems() {
		// Clearing first makes a rebuild replace items instead of adding to them; with a null
		// adapter the row ends empty.
		mContainer.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			// convertView is always null, so the adapter builds a new view for each item.
			final View item = mAdapter.getView(i, null, mContainer);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						// The id is read at tap time, while position is fixed when the item was
						// built.
						mOnItemClickListener.onItemClick(null, item, position, mAdapter.getItemId(position));
					}
				}
			});
			mContainer.addView(item);
		}
	}
}
