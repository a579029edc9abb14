/*
 * Callback interface with one method taking an int, for listeners told of a view change.
 */
package com.symetro.view;

public interface OnViewChangeListener {
	public void onViewChange(int view);
}
