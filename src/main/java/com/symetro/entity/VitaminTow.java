/*
 * Wraps a boxed Integer status, which may be null, and one VitaminTowDate object as data.
 */
package com.symetro.entity;

public class VitaminTow {

	private Integer status;
	private VitaminTowDate data;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public VitaminTowDate getData() {
		return data;
	}

	public void setData(VitaminTowDate data) {
		this.data = data;
	}
}
