/*
 * RadioButton whose constructors swap in the app-wide typeface from AppContext, so its label
 * matches the font of the other custom widgets.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.symetro.config.AppContext;

public class MyRadioButton extends RadioButton {
	private Typeface typeFace;
	private Context context;
	
	public MyRadioButton(Context context) {
		
		super(context);
		this.context = context;
		setFonts();
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFonts();
	}

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setFonts();
	}

	private void setFonts() {
		// Called after super in every constructor, so it overrides any typeface from attributes.
		typeFace = AppContext.getApp().getTypeFace();
		setTypeface(typeFace);
	}
}
