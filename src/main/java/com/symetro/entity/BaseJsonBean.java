/*
 * Serializable holder for the status string alone, with no payload fields.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分
 */
public class BaseJsonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
