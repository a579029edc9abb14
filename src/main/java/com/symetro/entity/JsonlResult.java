/*
 * Pairs a status with a plain List of LtBigCatalog entries; unlike JsonltResult, which holds a
 * Page of BigCatalog, nothing here is paged.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 论坛栏目
 */
public class JsonlResult {

	private String status;
	private List<LtBigCatalog> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<LtBigCatalog> getData() {
		return data;
	}

	public void setData(List<LtBigCatalog> data) {
		this.data = data;
	}
}
