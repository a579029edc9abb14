/*
 * Describes one saved article with four fields, title, content, image and url. All are plain
 * strings with matching getters and setters, and no check is made on their values.
 */
package com.symetro.entity;

/**
 * 收藏的文章
 */
public class Article {

	private String title;
	private String content;
	private String image;
	private String url;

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
