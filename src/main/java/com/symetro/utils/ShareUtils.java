/*
 * Sets the app's share text on the social share controller, configures its platforms through
 * ShareDate, and opens a CustomShareBoard anchored to the bottom of the window.
 */
package com.symetro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.symetro.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享本应用
 */
public class ShareUtils {
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Context mContext;

	public ShareUtils(Context context) {
		mContext = context;
	}

	public void postShare() {
		mController.setShareContent(mContext.getString(R.string.share_content));
		new ShareDate(mContext).configPlatforms();
		// The context must be an Activity, since the board and the decor-view anchor need one; any
		// other context fails this cast.
		Activity activity = (Activity) mContext;
		new CustomShareBoard(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
