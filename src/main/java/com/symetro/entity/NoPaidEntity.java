/*
 * Carries status, description and one NoPaidItem. GetOrderListEntity uses the same NoPaidItem type
 * for its list, so this class holds one item where that one holds a page of them.
 */
package com.symetro.entity;

public class NoPaidEntity {

	private String status;
	private String description;
	private NoPaidItem data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NoPaidItem getData() {
		return data;
	}

	public void setData(NoPaidItem data) {
		this.data = data;
	}
}
