/*
 * Pairs a status string with a BaojianDate payload for the health-care home reply.
 */
package com.symetro.entity;

/**
 * 保健首页
 */
public class BaojianJson {

	private String status;
	private BaojianDate data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BaojianDate getData() {
		return data;
	}

	public void setData(BaojianDate data) {
		this.data = data;
	}
}
