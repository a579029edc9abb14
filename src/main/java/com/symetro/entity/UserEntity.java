/*
 * Exposes status and the nested Data as public fields; Data adds getters only for realName and
 * photo, so its other fields are read directly.
 */
package com.symetro.entity;

/**
 * 用户信息，status 为 "SUCCESS"、"CODE_ERROR" 或 "USER_EXIST"
 */
public class UserEntity {

	public String status;
	public Data data;

	public static class Data {
		public String photo;
		public String realName;
		public int gender;// 1 男，2 女
		public int birthYear;
		public int birthMonth;
		public String mobile;

		public String getRealName() {
			return realName;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
