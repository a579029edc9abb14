/*
 * Pairs a status String with a NewHealthy payload; both stay null until their setters are called.
 */
package com.symetro.entity;

public class NewHealthyEntity {

	private String status;
	private NewHealthy data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public NewHealthy getData() {
		return data;
	}

	public void setData(NewHealthy data) {
		this.data = data;
	}
}
