/*
 * Groups HealthProEntity items under a categoryName; the setter stores the list reference itself,
 * so later changes to that list show through getCategoryList().
 */
package com.symetro.entity;

import java.util.List;

/**
 * 保健品大类
 */
public class HealthDirEntity {

	private String categoryName;
	private List<HealthProEntity> categoryList;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<HealthProEntity> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<HealthProEntity> categoryList) {
		this.categoryList = categoryList;
	}
}
