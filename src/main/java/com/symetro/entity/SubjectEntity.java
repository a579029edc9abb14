/*
 * Wraps a status string and a Pager of HomeList items as data, with the generic type fixed to
 * HomeList.
 */
package com.symetro.entity;

public class SubjectEntity {

	private String status;
	private Pager<HomeList> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Pager<HomeList> getData() {
		return data;
	}

	public void setData(Pager<HomeList> data) {
		this.data = data;
	}
}
