/*
 * Parsed self-test reply: a status string, a description string and a ZiCedate payload, each
 * reached through a plain getter and setter pair.
 */
package com.symetro.entity;

public class ZiCeJson {

	private String status;
	private String description;
	private ZiCedate data;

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

	public ZiCedate getData() {
		return data;
	}

	public void setData(ZiCedate data) {
		this.data = data;
	}
}
