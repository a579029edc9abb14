/*
 * Wraps a status string and one SearchData object as data; each is null until its setter runs.
 */
package com.symetro.entity;

public class SearchRoot {

	private String status;
	private SearchData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public SearchData getData() {
		return data;
	}

	public void setData(SearchData data) {
		this.data = data;
	}
}
