/*
 * Button that, in each constructor, replaces its typeface with the one returned by
 * AppContext.getApp().getTypeFace(), so every instance shows the app-wide font whatever the XML
 * says.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.symetro.config.AppContext;

public class MyButton extends Button {
	private Typeface typeFace;
	private Context context;

	public MyButton(Context context) {

		super(context);
		this.context = context;
		setFonts();

	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFonts();
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setFonts();
	}

	private void setFonts() {
		// Runs after super, so it overrides any typeface set through attributes or styles.
		typeFace = AppContext.getApp().getTypeFace();
		setTypeface(typeFace);
		
	}
}
