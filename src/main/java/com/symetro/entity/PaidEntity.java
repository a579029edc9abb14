/*
 * Carries status, an errorMessage and a PaidOrder payload.
 */
package com.symetro.entity;

public class PaidEntity {

	private String status;
	/**
	 * Independent of status; nothing here sets one from the other, so either can be null while the
	 * other has a value.
	 */
	private String errorMessage;
	private PaidOrder data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public PaidOrder getData() {
		return data;
	}

	public void setData(PaidOrder data) {
		this.data = data;
	}
}
