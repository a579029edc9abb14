/*
 * Pairs a status string with a data list of Chenping entries; both stay null until their setters
 * run.
 */
package com.symetro.entity;

import java.util.List;

public class Recommends {

	private String status;
	private List<Chenping> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Chenping> getData() {
		return data;
	}

	public void setData(List<Chenping> data) {
		this.data = data;
	}
}
