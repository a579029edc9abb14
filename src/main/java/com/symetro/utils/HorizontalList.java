/*
 * Lays out all adapter items side by side inside one LinearLayout that scrolls horizontally,
 * building all item views up front with no recycling. setAdapter clears and rebuilds the row each
 * time. Each item's click listener reads mOnItemClickListener at click time, so the item listener
 * may be set before or after the adapter.
 */
package com.symetro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：adapter 的每一项横向排列，点击回调 OnItemClickListener
 */
public class HorizontalList extends HorizontalScrollView {
	private LinearLayout mContainer;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public HorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new LinearLayout(context);
		addView(mContainer);
	}

	public void setAdapter(ListAdapter adapter) {
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final long id = adapter.getItemId(i);
			// convertView is null, so the adapter has to create a new view for each position.
			View view = adapter.getView(i, null, mContainer);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						// There is no AdapterView here, so the parent argument is null and
						// listeners can only use the view, position and id.
						mOnItemClickListener.onItemClick(null, v, position, id);
					}
				}
			});
			mContainer.addView(view);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}
