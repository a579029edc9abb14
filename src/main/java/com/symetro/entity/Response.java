/*
 * Holds an int code and a status string; code is primitive, so it reads as 0 when never set, which
 * is not the 111 value.
 */
package com.symetro.entity;

/**
 * 论坛等接口的通用结果，code 为 111 表示成功
 */
public class Response {

	private int code;
	private String status;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
