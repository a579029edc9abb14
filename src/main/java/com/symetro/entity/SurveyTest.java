/*
 * Holds one test's id, name, desc, imgList, type and referId, all strings. imgList is a single
 * string rather than a collection, and type is raw text, so any dispatch on it depends on exact
 * spelling and case.
 */
package com.symetro.entity;

/**
 * 一个健康自测，type 为 "tree"、"map" 或 "subject"
 */
public class SurveyTest {

	private String id;
	private String name;
	private String desc;
	private String imgList;
	private String type;
	private String referId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}
}
