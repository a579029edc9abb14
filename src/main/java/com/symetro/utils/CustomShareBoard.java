/*
 * Builds a full-width popup of five platform buttons; a tap maps the button id to a SHARE_MEDIA
 * value, posts the share through the UMSocialService for descriptor com.umeng.share from the
 * activity passed in, and closes the popup.
 */
package com.symetro.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.symetro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 自定义分享面板：点击平台后分享页面已设置好的内容
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		mActivity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		rootView.findViewById(R.id.sina).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable, here fully transparent, lets the focusable popup be dismissed by
		// an outside touch or the back key.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			break;
		default:
			break;
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		// The null listener means the share result is not reported back; the board closes right
		// after posting.
		mController.postShare(mActivity, platform, null);
		dismiss();
	}
}
