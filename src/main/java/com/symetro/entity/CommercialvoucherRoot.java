/*
 * Pairs a status string with a list of CommercialvoucherData entries, each holding one invoice
 * title as its content.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 发票列表
 */
public class CommercialvoucherRoot {

	private String status;
	private List<CommercialvoucherData> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<CommercialvoucherData> getData() {
		return data;
	}

	public void setData(List<CommercialvoucherData> data) {
		this.data = data;
	}
}
