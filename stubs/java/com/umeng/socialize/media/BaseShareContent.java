/*
 * Stand-in for the umeng share content of one platform: text and image. Holds nothing.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent extends UMediaObject {

	public void setShareContent(String content) {
	}

	public void setShareImage(UMImage image) {
	}
}
