/*
 * Holds a generic list with a totalPage count; JsonPager uses it as its payload.
 */
package com.symetro.entity;

import java.util.List;

public class Pager<T> {

	private List<T> list;
	private int totalPage;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
