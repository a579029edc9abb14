/*
 * Stand-in for the umeng share image (by URL or drawable resource): holds nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

	public UMImage(Context context, String imageUrl) {
	}

	public UMImage(Context context, int resourceId) {
	}

	public void setMediaUrl(String mediaUrl) {
	}
}
