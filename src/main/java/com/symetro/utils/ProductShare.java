/*
 * A product share board that adds nothing to CustomShareBoard beyond requiring an Activity.
 */
package com.symetro.utils;

import android.app.Activity;

/**
 * 商品分享面板
 */
public class ProductShare extends CustomShareBoard {

	public ProductShare(Activity activity) {
		super(activity);
	}
}
