/*
 * Holds one list entry with title, intro, image and url Strings; HealthEntity keeps these in its
 * list field.
 */
package com.symetro.entity;

/**
 * 健康测评
 */
public class HealthData {

	private String title;
	private String intro;
	private String img;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
