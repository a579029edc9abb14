/*
 * Pairs a status with a List of MenuDetil groups, each carrying its own symptom list, so the data
 * is two levels deep.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 好药师找药的症状分类
 */
public class MenuEntity {

	private String status;
	private List<MenuDetil> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<MenuDetil> getData() {
		return data;
	}

	public void setData(List<MenuDetil> data) {
		this.data = data;
	}
}
