/*
 * Holds the title, image and url strings of one saved item; no equals is declared, so two entries
 * with the same url are still distinct objects.
 */
package com.symetro.entity;

/**
 * 本地收藏
 */
public class ScrapEntity {

	private String title;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
