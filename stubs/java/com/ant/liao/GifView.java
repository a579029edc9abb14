/*
 * Stand-in for the GifView library: a view that shows a GIF resource as a still image (its first
 * frame) and does not animate it.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	public enum GifImageType {
		SYNC_DECODER, COVER
	}

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resourceId) {
		setImageResource(resourceId);
	}

	/** The still image needs no decoding mode. */
	public void setGifImageType(GifImageType type) {
	}
}
