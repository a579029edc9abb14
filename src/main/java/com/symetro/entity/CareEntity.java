/*
 * Serializable wrapper around a status, a description and one Data object.
 */
package com.symetro.entity;

import java.io.Serializable;

public class CareEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String description;
	private Data data;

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

	/**
	 * The getter and setter for the data field are named getCare and setCare, so bean-style
	 * introspection sees a property called care, not data.
	 */
	public Data getCare() {
		return data;
	}

	public void setCare(Data data) {
		this.data = data;
	}

	public CareEntity(String status, String description, Data data) {
		super();
		this.status = status;
		this.description = description;
		this.data = data;
	}

	/**
	 * Leaves all three fields null.
	 */
	public CareEntity() {
		super();
	}

	@Override
	public String toString() {
		return "CareEntity [status=" + status + ", description=" + description
				+ ", data=" + data + "]";
	}

}
