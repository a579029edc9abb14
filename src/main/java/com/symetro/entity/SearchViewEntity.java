/*
 * Holds a status string and a list of plain strings as data; only data can be assigned through a
 * method here.
 */
package com.symetro.entity;

import java.util.List;

public class SearchViewEntity {

	private String status;
	private List<String> data;

	public String getStatus() {
		return status;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
