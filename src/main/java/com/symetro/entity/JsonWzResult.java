/*
 * Generic single-payload wrapper with the same shape as JsonResult, kept as a separate type.
 */
package com.symetro.entity;

/**
 * 收藏文章返回
 */
public class JsonWzResult<T> {

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
