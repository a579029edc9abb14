/*
 * Wraps a status string and one SerchDataList object as data; both are null until set.
 */
package com.symetro.entity;

public class SerchEntity {

	private String status;
	private SerchDataList data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public SerchDataList getData() {
		return data;
	}

	public void setData(SerchDataList data) {
		this.data = data;
	}
}
