/*
 * Holds a generic reply with status, description, data and flag, all Strings.
 */
package com.symetro.entity;

/**
 * 通用回复
 */
public class Huifu {

	private String status;
	private String description;
	/**
	 * Unlike holders whose data is a typed object, here it is a plain String, so any structured
	 * content stays as text that callers must decode themselves.
	 */
	private String data;
	private String flag;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
