/*
 * Touch listener that can also report whether a swipe is in progress.
 */
package com.symetro.adapter;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {
	boolean isSwiping();
}
