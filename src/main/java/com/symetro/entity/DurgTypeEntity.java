/*
 * Holds one category record as a Serializable object: an id, a display name and a guide link, each
 * a String read and written through plain getters and setters with no checks.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 药品类别
 */
public class DurgTypeEntity implements Serializable {

	/**
	 * Declared explicitly so the stream id stays fixed instead of being computed from the class
	 * shape, which would change with any edit.
	 */
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	/**
	 * Stored exactly as given; nothing here checks that it is a well-formed link, and it stays
	 * null until set.
	 */
	private String selfMedicineGuideLink;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSelfMedicineGuideLink() {
		return selfMedicineGuideLink;
	}

	public void setSelfMedicineGuideLink(String selfMedicineGuideLink) {
		this.selfMedicineGuideLink = selfMedicineGuideLink;
	}
}
