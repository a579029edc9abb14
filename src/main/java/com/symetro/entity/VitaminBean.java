/*
 * Describes one question in a nutrient questionnaire: its text, three answer weights kept as
 * strings for none, mild and severe, a description, a level, two int image fields for the still
 * and animated pictures, and a scrolling caption. Instances are Serializable, so a whole question
 * can be stored or passed as one object, and VitaminMaxBean holds them as its question list.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 营养素详细问题的四个问题
 * 
 */
public class VitaminBean implements Serializable {

	/**
	 * Held constant, so adding fields does not by itself make older serialized instances
	 * unreadable; a renamed or retyped field can still break them.
	 */
	private static final long serialVersionUID = 1L;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getImg_res() {
		return img_res;
	}

	public void setImg_res(int img_res) {
		this.img_res = img_res;
	}

	public int getLocal() {
		return local;
	}

	public void setLocal(int local) {
		this.local = local;
	}

	public String getScroll() {
		return scroll;
	}

	public void setScroll(String scroll) {
		this.scroll = scroll;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Leaves every String null and every int 0, so code that fills it through setters must set
	 * each field it later reads.
	 */
	public VitaminBean() {
		super();
	}

	/**
	 * Argument order is six strings, then level, img_res and local as ints, then scroll; swapping
	 * two adjacent String or int arguments still compiles and silently stores values in the wrong
	 * fields.
	 */
	public VitaminBean(String id, String name, String weightNo,
			String weightYes, String weightSevere, String description,
			int level, int img_res, int local, String scroll) {
		super();
		this.id = id;
		this.name = name;
		this.weightNo = weightNo;
		this.weightYes = weightYes;
		this.weightSevere = weightSevere;
		this.description = description;
		this.level = level;
		this.img_res = img_res;
		this.local = local;
		this.scroll = scroll;
	}

	@Override
	public String toString() {
		// Prints all ten fields, ints as numbers and unset strings as null.
		return "VitaminBean [id=" + id + ", name=" + name + ", weightNo="
				+ weightNo + ", weightYes=" + weightYes + ", weightSevere="
				+ weightSevere + ", description=" + description + ", level="
				+ level + ", img_res=" + img_res + ", local=" + local
				+ ", scroll=" + scroll + "]";
	}

	private String id;

	/**
	 * 问题描述
	 */
	private String name;

	/**
	 * 没有情况
	 */
	private String weightNo;

	/**
	 * 轻度
	 */
	private String weightYes;

	/**
	 * 比较严重
	 */
	private String weightSevere;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 营养素等级
	 */
	private int level;

	/**
	 * 每一个问题的静态图片
	 */
	private int img_res;

	/**
	 * 每一个问题的动态图片
	 */
	private int local;

	/**
	 * 滚动字幕
	 */
	private String scroll;

}
