/*
 * Parsed payment reply holding a status string and a single data string, with plain getters and
 * setters only.
 */
package com.symetro.entity;

/**
 * 支付宝支付信息，data 是交给 PayTask 的订单串
 */
public class ZhiFuBaoEntity {

	private String status;
	private String data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
