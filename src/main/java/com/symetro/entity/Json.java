/*
 * Pairs a status String with a payload of type T, so one class serves many payload types.
 */
package com.symetro.entity;

/**
 * 论坛接口返回
 */
public class Json<T> {

	private String status;
	private T data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
