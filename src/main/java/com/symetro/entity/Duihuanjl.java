/*
 * Pairs a status string with the list of Duihuanspxq exchange records, one per redeemed item.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 积分兑换记录
 */
public class Duihuanjl {

	private String status;
	private List<Duihuanspxq> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Duihuanspxq> getData() {
		return data;
	}

	public void setData(List<Duihuanspxq> data) {
		this.data = data;
	}
}
