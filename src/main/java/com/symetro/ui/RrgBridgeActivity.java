/*
 * Has no layout: onCreate toasts, starts LoginActivity with register=true and finishes at once, so
 * the user never sees this page.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;

import com.symetro.utils.ToastUtil;

/**
 * 注册成功后的过渡页：注册页不保存 userId，所以回到登录页（清掉其上的页面），
 * 用新账号登录后再进入完善资料（RegisterSuccessfullyActivity）。
 */
public class RrgBridgeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtil.TextToast(this, "注册成功，请登录");
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("register", true);
		// CLEAR_TOP removes the pages above an existing LoginActivity in the task, so the
		// registration pages are gone when login returns.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
