/*
 * Pairs a status String with a SurveyTreeTest payload, in the same status-plus-data shape as
 * NewHealthyEntity.
 */
package com.symetro.entity;

public class NewHealthyTestEntity {

	private String status;
	private SurveyTreeTest data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public SurveyTreeTest getData() {
		return data;
	}

	public void setData(SurveyTreeTest data) {
		this.data = data;
	}
}
