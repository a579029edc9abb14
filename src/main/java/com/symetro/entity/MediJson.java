/*
 * Wraps a single Memberbeen under data, with no status field.
 */
package com.symetro.entity;

/**
 * 用药提醒详情
 */
public class MediJson {

	private Memberbeen data;

	public Memberbeen getData() {
		return data;
	}

	public void setData(Memberbeen data) {
		this.data = data;
	}
}
