/*
 * Holds a title and a desc String; desc is stored whole, and any splitting into separate words is
 * left to the code that reads it.
 */
package com.symetro.entity;

/**
 * 首页推荐词
 */
public class HYtui2 {

	private String title;
	private String desc;// 关键词，以中文逗号分隔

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
}
