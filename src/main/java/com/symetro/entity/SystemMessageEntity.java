/*
 * Holds one message's id, title, content, url and isSee, all strings; isSee is text rather than a
 * boolean, so code testing it must compare its string value, and it may be null.
 */
package com.symetro.entity;

/**
 * 系统消息
 */
public class SystemMessageEntity {

	private String id;
	private String title;
	private String content;
	private String url;
	private String isSee;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsSee() {
		return isSee;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}
}
