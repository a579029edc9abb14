/*
 * Describes one carousel slide with four fields: a large image, a type string, a target url and an
 * intro. All are strings, and no check is made on them.
 */
package com.symetro.entity;

/**
 * 热点轮播
 */
public class Banner {

	private String bigImg;
	/**
	 * A free string here, so any meaning of its values is decided by the code that reads it.
	 */
	private String type;
	private String url;
	private String intro;

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
