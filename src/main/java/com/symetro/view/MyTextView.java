/*
 * TextView whose constructors set the typeface returned by AppContext.getApp().getTypeFace(), so
 * each instance shows the app's shared font.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.symetro.config.AppContext;

public class MyTextView extends TextView {
	private Typeface typeFace;
	private Context context;
	
	public MyTextView(Context context) {
		
		super(context);
		this.context = context;
		setFonts();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFonts();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setFonts();
	}

	private void setFonts() {
		// Runs after super, so it replaces any typeface from XML attributes or styles.
		typeFace = AppContext.getApp().getTypeFace();
		setTypeface(typeFace);
	}
	
}
