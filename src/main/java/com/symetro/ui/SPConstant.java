package com.symetro.ui;

/**
 * BaseActivity.mEditor（即 SPUtil 的 SharedPreferences）中登录信息的键，由 LoginActivity 写入。
 */
public class SPConstant {
	/** 登录名 */
	public static final String USERNAME = "userName";
	/** 登录令牌 */
	public static final String ACCESSTOKEN = "access_token";
}
