/*
 * Bundles the four strings of one push message, titile, url, content and img; each setter stores
 * its argument as given, and the matching getter returns it unchanged, null included.
 */
package com.symetro.entity;

/**
 * 个性化推送
 */
public class PushGeXingHua {

	private String titile;
	private String url;
	private String content;
	private String img;

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
