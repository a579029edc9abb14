/*
 * Holds a status and a nested Data of profile fields, all public.
 */
package com.symetro.entity;

/**
 * 个人中心
 */
public class InfoCenter {

	/**
	 * Public, with a getter but no setter, so writers must assign the field directly.
	 */
	public String status;
	public Data data;

	public String getStatus() {
		return status;
	}

	/**
	 * Public fields with no accessors; notReadMessageCount is primitive and reads 0 when never
	 * set.
	 */
	public static class Data {
		public String photo;
		public String realName;
		public String score;
		public String scoreLevelName;
		public String signIn;// YES 已签到，NO 未签到
		public int notReadMessageCount;
	}
}
