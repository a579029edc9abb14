/*
 * Carries a single url string, exposed through one getter and one setter.
 */
package com.symetro.entity;

/**
 * 推送：打开 url
 */
public class PushEntity {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
