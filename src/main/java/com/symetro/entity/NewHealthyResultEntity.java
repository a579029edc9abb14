/*
 * Pairs a status String with a NewHealtyResultList payload, in the same status-plus-data shape as
 * NewHealthyEntity.
 */
package com.symetro.entity;

public class NewHealthyResultEntity {

	private String status;
	private NewHealtyResultList data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public NewHealtyResultList getData() {
		return data;
	}

	public void setData(NewHealtyResultList data) {
		this.data = data;
	}
}
