/*
 * Wraps a state String and a nested Data that holds a page count and a list of JFXZPenty records.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 自测记录
 */
public class JFXZJson {

	/**
	 * Named state where most holders here use status.
	 */
	private String state;
	private Data data;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * totalPage defaults to 0 while dataList stays null when unset, so check the list before
	 * iterating.
	 */
	public static class Data {
		private int totalPage;
		private List<JFXZPenty> dataList;

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		public List<JFXZPenty> getDataList() {
			return dataList;
		}

		public void setDataList(List<JFXZPenty> dataList) {
			this.dataList = dataList;
		}
	}
}
