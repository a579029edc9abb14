/*
 * Pairs a status with a List of ClassifyBean entries; data is null until set, so check it before
 * iterating.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 人群分类列表
 */
public class PersonClassifyJson {

	private String status;
	private List<ClassifyBean> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ClassifyBean> getData() {
		return data;
	}

	public void setData(List<ClassifyBean> data) {
		this.data = data;
	}
}
