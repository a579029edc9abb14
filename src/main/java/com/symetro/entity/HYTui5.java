/*
 * Holds one promoted slot: image, title, description, and a jumpType and target pair. Nothing here
 * links jumpType to target; the two are stored and returned independently, so any rule tying them
 * together lives wherever they are read.
 */
package com.symetro.entity;

/**
 * 首页推荐位
 */
public class HYTui5 {

	private String img;
	private String title;
	private String desc;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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
