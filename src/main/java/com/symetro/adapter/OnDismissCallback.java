/*
 * Interface that receives the list view and an int array of row positions when rows are dismissed.
 */
package com.symetro.adapter;

import android.widget.AbsListView;

/**
 * 
 * 删除回调
 * 
 */
public interface OnDismissCallback {
	void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
