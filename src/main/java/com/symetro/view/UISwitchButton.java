/*
 * A Switch subclass whose constructors only forward to the platform Switch.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮（如“设为默认地址”）
 */
public class UISwitchButton extends Switch {

	public UISwitchButton(Context context) {
		super(context);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
