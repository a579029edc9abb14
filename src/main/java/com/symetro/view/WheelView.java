/*
 * An age picker on top of the generic wheel. setItems fills it with the strings 0 to 100, so each
 * position equals its age. setOffset sets the visible rows symmetrically, and the listener
 * receives the new index with its string.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.symetro.wheel.widget.OnWheelChangedListener;
import com.symetro.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 年龄滚轮：内容为0到100岁，第i项即i岁；offset为中间项上下各显示的项数
 */
public class WheelView extends com.symetro.wheel.widget.WheelView {

	private static final int MAX_AGE = 100;
	private String[] mItems = new String[0];

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOffset(int offset) {
		// Example: offset 2 shows 5 rows, two above and two below the centre.
		setVisibleItems(offset * 2 + 1);
	}

	public void setItems() {
		mItems = new String[MAX_AGE + 1];
		for (int i = 0; i <= MAX_AGE; i++) {
			mItems[i] = String.valueOf(i);
		}
		setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mItems));
	}

	public void setSeletion(int position) {
		setCurrentItem(position);
	}

	public void setOnWheelViewListener(final OnWheelViewListener listener) {
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(com.symetro.wheel.widget.WheelView wheel, int oldValue, int newValue) {
				// The label is read from mItems, so setItems must have run before the wheel
				// changes.
				listener.onSelected(newValue, mItems[newValue]);
			}
		});
	}

	/**
	 * 选中项改变时回调选中的位置和内容
	 */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}
}
