/*
 * Serializable province record made of an int provinceId and a provinceName, with plain getters
 * and setters.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 省份
 */
public class AddressAllData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 if never set, since it is a primitive int.
	 */
	private int provinceId;
	private String provinceName;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
