/*
 * Wraps a status, a description and one Cdata object; the class name is the same as
 * java.util.Collection, so a file that imports both must qualify one of them.
 */
package com.symetro.entity;

public class Collection {

	private String status;
	private String description;
	private Cdata data;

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

	public Cdata getData() {
		return data;
	}

	public void setData(Cdata data) {
		this.data = data;
	}

	public Collection() {
		super();
	}

	/**
	 * Stores the given Cdata reference, so later changes to that object are visible here.
	 */
	public Collection(String status, String description, Cdata data) {
		super();
		this.status = status;
		this.description = description;
		this.data = data;
	}

	@Override
	public String toString() {
		return "Collection [status=" + status + ", description=" + description
				+ ", data=" + data + "]";
	}

}
