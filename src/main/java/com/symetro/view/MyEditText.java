/*
 * EditText whose constructors replace its typeface with the app-wide one from AppContext, so text
 * typed and shown in it uses the same font as the app's other custom widgets.
 */
package com.symetro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.symetro.config.AppContext;

public class MyEditText extends EditText {
	private Typeface typeFace;
	private Context context;

	public MyEditText(Context context) {

		super(context);
		this.context = context;
		setFonts();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFonts();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setFonts();
	}
	
	private void setFonts() {
		// Applied after super, so it wins over a typeface set in XML or in a style.
		typeFace = AppContext.getApp().getTypeFace();
		setTypeface(typeFace);
	}
}
