/*
 * Builds a title bar in code. A left-aligned back label finishes the hosting Activity, and a
 * centred title text sits beside it. Both texts are padded by 12dp converted to pixels with the
 * screen density.
 */
package com.symetro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：左边“返回”关闭所在的Activity，中间是标题
 */
public class HeadView extends RelativeLayout {

	private TextView mTitle;

	public HeadView(Context context) {
		super(context);
		initView(context);
	}

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		// 12dp in pixels; on a screen with density 2 this gives 24px on each side of both texts.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		TextView back = new TextView(context);
		back.setText("返回");
		back.setGravity(Gravity.CENTER_VERTICAL);
		back.setPadding(padding, padding, padding, padding);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity context can be finished; with any other context the tap does
				// nothing.
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		addView(back, backParams);

		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setPadding(padding, padding, padding, padding);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mTitle, titleParams);
	}

	/**
	 * mTitle is created in initView, which both constructors call, so this works on any
	 * constructed instance.
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
	}
}
