/*
 * Pairs a status String with an HYData payload; both start null and change only through the
 * setters.
 */
package com.symetro.entity;

/**
 * 好药师首页
 */
public class HYRoot {

	private String status;
	private HYData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public HYData getData() {
		return data;
	}

	public void setData(HYData data) {
		this.data = data;
	}
}
