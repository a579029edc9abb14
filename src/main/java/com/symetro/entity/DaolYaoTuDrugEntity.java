/*
 * Models the product detail reply as status and description strings plus a DaoYaoTuDrugData
 * payload, each reached through its own getter and setter.
 */
package com.symetro.entity;

/**
 * 商品详情
 */
public class DaolYaoTuDrugEntity {

	private String status;
	private String description;
	private DaoYaoTuDrugData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DaoYaoTuDrugData getData() {
		return data;
	}

	public void setData(DaoYaoTuDrugData data) {
		this.data = data;
	}
}
