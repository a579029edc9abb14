/*
 * Pairs a String code with a MedicineData payload, which holds the FavoriteMedicine list and page
 * count.
 */
package com.symetro.entity;

/**
 * 我的药箱，code 为 "10000" 时成功
 */
public class MedicinesJson {

	/**
	 * A String, not an int as in JsonResulttwo, so compare it with equals rather than ==.
	 */
	private String code;
	private MedicineData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public MedicineData getData() {
		return data;
	}

	public void setData(MedicineData data) {
		this.data = data;
	}
}
