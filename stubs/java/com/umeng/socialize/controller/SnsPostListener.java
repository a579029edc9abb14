/*
 * Stand-in for the umeng share outcome listener: told whether the post was shared.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface SnsPostListener {

	void onComplete(SHARE_MEDIA platform, boolean shared);
}
