/*
 * Adds no behaviour: it opens the same share board as CustomShareBoard for the given activity.
 */
package com.symetro.utils;

import android.app.Activity;

/**
 * 文章分享面板
 */
public class ArticleShare extends CustomShareBoard {

	public ArticleShare(Activity activity) {
		super(activity);
	}
}
