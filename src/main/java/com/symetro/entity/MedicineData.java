/*
 * Holds a page of FavoriteMedicine entries plus a totalPage count; the list is null and the count
 * 0 until set.
 */
package com.symetro.entity;

import java.util.List;

public class MedicineData {

	private List<FavoriteMedicine> dataList;
	private int totalPage;

	public List<FavoriteMedicine> getDataList() {
		return dataList;
	}

	public void setDataList(List<FavoriteMedicine> dataList) {
		this.dataList = dataList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
