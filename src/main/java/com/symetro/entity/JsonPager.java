/*
 * Generic wrapper holding only a Pager<T> payload, with no status field.
 */
package com.symetro.entity;

/**
 * 分页返回
 */
public class JsonPager<T> {

	private Pager<T> data;

	public Pager<T> getData() {
		return data;
	}

	public void setData(Pager<T> data) {
		this.data = data;
	}
}
