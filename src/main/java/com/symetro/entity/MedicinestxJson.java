/*
 * Wraps one MedicinetxData, which holds the Medicinelist entries and page count.
 */
package com.symetro.entity;

/**
 * 用药提醒列表
 */
public class MedicinestxJson {

	private MedicinetxData data;

	public MedicinetxData getData() {
		return data;
	}

	public void setData(MedicinetxData data) {
		this.data = data;
	}
}
