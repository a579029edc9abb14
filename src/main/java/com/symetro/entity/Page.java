/*
 * Holds a generic page of T: the items, a totalPage count and a baseUrl String.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 分页数据
 */
public class Page<T> {

	private List<T> list;
	private int totalPage;
	/**
	 * Only Page has this field; Pager has the same list and totalPage but no baseUrl, so copying a
	 * Page into a Pager drops it.
	 */
	private String baseUrl;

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

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
