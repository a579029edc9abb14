/*
 * Pairs a status string with a single Duihuanspxq record for one exchange.
 */
package com.symetro.entity;

/**
 * 兑换记录详情
 */
public class Duihuanjlxq {

	private String status;
	private Duihuanspxq data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Duihuanspxq getData() {
		return data;
	}

	public void setData(Duihuanspxq data) {
		this.data = data;
	}
}
