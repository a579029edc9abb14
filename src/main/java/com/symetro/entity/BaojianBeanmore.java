/*
 * Describes one entry in the health-care article list: title, introduce text, photoUrl and url.
 * All are strings passed through unchanged by plain getters and setters.
 */
package com.symetro.entity;

/**
 * 保健文章
 */
public class BaojianBeanmore {

	private String title;
	private String introduce;
	private String photoUrl;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
