/*
 * Holds the userId a reminder is addressed to, plus its titile and content text; all three are
 * plain strings with no checks, so any of them may be null.
 */
package com.symetro.entity;

/**
 * 推送：用药提醒
 */
public class PushXiaoXiEntity {

	private String userId;
	private String titile;
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
