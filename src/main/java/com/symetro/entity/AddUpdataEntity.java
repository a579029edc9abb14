/*
 * Pairs a status string with one AddressData, which carries the consignee details plus the
 * province, city and county fields.
 */
package com.symetro.entity;

/**
 * 按地址编号取收货地址
 */
public class AddUpdataEntity {

	private String status;
	private AddressData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public AddressData getData() {
		return data;
	}

	public void setData(AddressData data) {
		this.data = data;
	}
}
