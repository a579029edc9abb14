/*
 * Holds a page of Application entries with totalPage; the list is null and totalPage 0 until set.
 */
package com.symetro.entity;

import java.util.List;

public class Pagedate {

	private List<Application> dataList;
	private int totalPage;

	public List<Application> getDataList() {
		return dataList;
	}

	public void setDataList(List<Application> dataList) {
		this.dataList = dataList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
