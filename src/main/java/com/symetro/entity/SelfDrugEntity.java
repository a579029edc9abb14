/*
 * Holds one entry's string id, logoid, name, scroll and description, three weight strings and two
 * ints, level and img_res; it is Serializable with serialVersionUID 1L, and every field type it
 * declares is serializable as well.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 自我用药的疾病或症状；level 是点击次数，img_res 是本地图标
 */
public class SelfDrugEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String logoid;
	private String name;
	private String scroll;
	private String description;
	/**
	 * Primitive int, so it reads as 0 until set and can never hold null.
	 */
	private int level;
	/**
	 * weightNo, weightYes and weightSevere are kept as strings; any arithmetic on them needs
	 * parsing first.
	 */
	private String weightNo;
	private String weightYes;
	private String weightSevere;
	/**
	 * Primitive int that is 0 until set; unlike the other non-count fields it is not a string.
	 */
	private int img_res;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogoid() {
		return logoid;
	}

	public void setLogoid(String logoid) {
		this.logoid = logoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScroll() {
		return scroll;
	}

	public void setScroll(String scroll) {
		this.scroll = scroll;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getWeightNo() {
		return weightNo;
	}

	public void setWeightNo(String weightNo) {
		this.weightNo = weightNo;
	}

	public String getWeightYes() {
		return weightYes;
	}

	public void setWeightYes(String weightYes) {
		this.weightYes = weightYes;
	}

	public String getWeightSevere() {
		return weightSevere;
	}

	public void setWeightSevere(String weightSevere) {
		this.weightSevere = weightSevere;
	}

	public int getImg_res() {
		return img_res;
	}

	public void setImg_res(int img_res) {
		this.img_res = img_res;
	}
}
