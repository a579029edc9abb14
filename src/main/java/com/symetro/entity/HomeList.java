/*
 * Holds one topic block: a referId, a title, an image, recommend text and its ListItem entries.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 专题
 */
public class HomeList {

	private String referId;
	private String title;
	private String image;
	private String recommend;
	/**
	 * Each ListItem carries its own referType, so one block can mix kinds of entries; the list is
	 * null until set, not empty.
	 */
	private List<ListItem> itemList;

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public List<ListItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ListItem> itemList) {
		this.itemList = itemList;
	}
}
