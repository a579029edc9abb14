/*
 * Describes a slide in the assessment carousel with image, title, url and intro strings. Unlike
 * Banner, it has a title and no type field.
 */
package com.symetro.entity;

/**
 * 健康测评轮播
 */
public class BannerData {

	private String img;
	private String title;
	private String url;
	private String intro;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
