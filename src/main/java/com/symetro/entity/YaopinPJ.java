/*
 * Parsed reply pairing a status string with a single Datapj payload, exposed through plain getters
 * and setters.
 */
package com.symetro.entity;

public class YaopinPJ {

	private String status;
	private Datapj data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Datapj getData() {
		return data;
	}

	public void setData(Datapj data) {
		this.data = data;
	}
}
