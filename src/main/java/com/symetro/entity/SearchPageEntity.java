/*
 * Pairs a list of SearchListEntrty items with an int totalPage; the list is stored as passed in,
 * so later edits to it show here.
 */
package com.symetro.entity;

import java.util.List;

public class SearchPageEntity {

	private List<SearchListEntrty> list;
	private int totalPage;

	public List<SearchListEntrty> getList() {
		return list;
	}

	public void setList(List<SearchListEntrty> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
