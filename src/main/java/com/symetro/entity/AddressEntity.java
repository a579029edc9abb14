/*
 * Wraps a list of AddressData, and that list is null until setData is called.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressEntity {

	private List<AddressData> data;

	public List<AddressData> getData() {
		return data;
	}

	public void setData(List<AddressData> data) {
		this.data = data;
	}
}
