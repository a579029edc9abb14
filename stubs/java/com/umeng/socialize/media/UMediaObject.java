/*
 * Stand-in for the umeng share media: what the share service takes (an image or a platform's
 * content). Holds nothing, since nothing is shared.
 */
package com.umeng.socialize.media;

public abstract class UMediaObject {

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
