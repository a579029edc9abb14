/*
 * Holds one entry of a HomeList: a referId, a referType, a title and an image.
 */
package com.symetro.entity;

/**
 * 专题里的一项：referType 为 "articleInfo" 时是文章，否则是药品
 */
public class ListItem {

	private String referId;
	/**
	 * A free String with no enum or constant here, so any value is accepted, and code that
	 * branches on it must match the exact spelling and case.
	 */
	private String referType;
	private String title;
	private String image;

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getReferType() {
		return referType;
	}

	public void setReferType(String referType) {
		this.referType = referType;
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
}
