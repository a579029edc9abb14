/*
 * Pairs a status string with a CategoryData payload for the medicine-category reply.
 */
package com.symetro.entity;

/**
 * 好药分类
 */
public class CategoryEntity {

	private String status;
	private CategoryData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CategoryData getData() {
		return data;
	}

	public void setData(CategoryData data) {
		this.data = data;
	}
}
