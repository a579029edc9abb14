/*
 * Holds the page size and the server status strings; callers compare the status text of a reply
 * with these constants.
 */
package com.symetro.utils;

/**
 * 用药提醒接口：每页条数，及响应头 Status-Line 中的状态信息
 */
public class UrlUtils {
	public static final int pageSize = 10;
	public static final String msgService = "success";// 正常
	public static final String msgServiceNoLogin = "noLogin";// 未登录
	public static final String msgServiceNoUserMobilePhone = "noUserMobilePhone";// 未绑定手机号
	public static final String msgServiceNoUserMobilePhoneOut = "userMobilePhoneOut";// 手机绑定已取消
}
