/*
 * Replaces an UNSPECIFIED height, as a parent ScrollView passes, with a large AT_MOST limit so the
 * expandable list measures all visible group and child rows and reports their total height.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌在ScrollView或列表项中的可展开列表：未给定高度时展开显示全部内容
 */
public class CustormExListView extends ExpandableListView {

	public CustormExListView(Context context) {
		super(context);
	}

	public CustormExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
			// MeasureSpec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
