/*
 * Pairs a status string with a CheckAdressDataEntity payload for the logistics query reply.
 */
package com.symetro.entity;

/**
 * 物流查询
 */
public class CheckAdressEntity {

	private String status;
	private CheckAdressDataEntity data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CheckAdressDataEntity getData() {
		return data;
	}

	public void setData(CheckAdressDataEntity data) {
		this.data = data;
	}
}
