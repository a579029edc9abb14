/*
 * Carries only a userId string, readable and writable through its two accessors.
 */
package com.symetro.entity;

/**
 * 推送：个人消息
 */
public class PushMessageEntity {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
