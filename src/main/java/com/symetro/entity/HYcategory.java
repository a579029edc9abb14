/*
 * Holds one entry with image, title, jumpType and target Strings. HYlunbo extends this class, so
 * any field added or renamed here changes that class too.
 */
package com.symetro.entity;

/**
 * 首页分类入口
 */
public class HYcategory {

	private String img;
	private String title;
	private String jumpType;
	private String target;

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

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
