/*
 * Stand-in for the umeng wechat moments share content: holds nothing.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {

	public void setShareMedia(UMImage image) {
	}
}
