/*
 * Bare View subclass with only the context constructor and no drawing of its own.
 */
package com.symetro.view;

import android.content.Context;
import android.view.View;

public class GifView extends View {
	public GifView(Context context) {
		super(context);
	}
}
