/*
 * Holds a page of Medicinelist entries with a totalPage count; same shape as MedicineData but with
 * a different element type.
 */
package com.symetro.entity;

import java.util.List;

public class MedicinetxData {

	private List<Medicinelist> dataList;
	private int totalPage;

	public List<Medicinelist> getDataList() {
		return dataList;
	}

	public void setDataList(List<Medicinelist> dataList) {
		this.dataList = dataList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
