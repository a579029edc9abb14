/*
 * Stand-in for the umeng e-mail share content: holds nothing.
 */
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {

	public MailShareContent(UMImage image) {
	}
}
