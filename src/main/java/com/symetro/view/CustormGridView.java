/*
 * Replaces an UNSPECIFIED height, as a parent ScrollView passes, with a large AT_MOST limit so
 * GridView measures all its rows and reports their total height.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView或列表项中的表格：未给定高度时展开显示全部内容
 */
public class CustormGridView extends GridView {

	public CustormGridView(Context context) {
		super(context);
	}

	public CustormGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// The shift keeps the size inside the 30 bits of a MeasureSpec so the mode bits stay
			// intact.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
