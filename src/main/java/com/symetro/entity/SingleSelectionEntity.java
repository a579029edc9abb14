/*
 * Wraps a status string and one SubjectData object as data; neither is set until its setter runs.
 */
package com.symetro.entity;

public class SingleSelectionEntity {

	private String status;
	private SubjectData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public SubjectData getData() {
		return data;
	}

	public void setData(SubjectData data) {
		this.data = data;
	}
}
