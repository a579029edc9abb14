/*
 * Holds shared constants: a login-success code and a preferences key for saved JSON.
 */
package com.symetro.utils;

public class ConstantsValue {
	//登录成功
	public static final int LOG_IN_SUCCESS = 0;

	//保存json
	public static final String SP_JSON = "sp_json";
	
}
