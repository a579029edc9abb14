/*
 * Checks that callers run before an action: one needs a stored user id, the other a network
 * connection. On failure, each tells the user and returns false.
 */
package com.symetro.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.symetro.ui.LoginActivity;

public class JudgeUtils {

	// 判断是否登录
	public static boolean isLoad(final Context mContent) {
		// Returns false at once. The login screen opens only if the user confirms the dialog, so
		// callers should just stop the action on false.
		if (SPUtil.get(mContent, "userId").equals("")) {
			DialogUtils.showQuestionDialog(mContent,
					"亲，需要登录哦~",
					new DialogUtils.OnClickYesListener() {
						@Override
						public void onClickYes() {
							Intent intent = new Intent(mContent,
									LoginActivity.class);
							mContent.startActivity(intent);
						}
					}, new DialogUtils.OnClickNoListener() {
						@Override
						public void onClickNo() {
						}
					});
			return false;
		} else {
			return true;
		}
	}

	// 判断网络情况
	public static boolean isNetworkConnected(Context mContext) {
		if (ApiClient.isNetworkConnected(mContext)) {
			return true;
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

}
