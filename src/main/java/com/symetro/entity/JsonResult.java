/*
 * Generic wrapper holding one payload of type T, with no status or code.
 */
package com.symetro.entity;

/**
 * 论坛帖子返回
 */
public class JsonResult<T> {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
