/*
 * Registers the platforms the social share controller offers, using the same service descriptor as
 * ShareUtils; the Context argument is not used.
 */
package com.symetro.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟分享平台配置
 */
public class ShareDate {
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public ShareDate(Context context) {
	}

	/**
	 * 配置分享平台：微信、朋友圈、QQ、QQ空间、新浪微博
	 */
	public void configPlatforms() {
		// Five platforms are passed to the controller's config.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
	}
}
