/*
 * Wraps a nested Data that holds a list of ScoreDataList entries together with an int totalPage;
 * totalPage reads as 0 when unset, and dataList stays null until setDataList runs.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 积分记录
 */
public class ScoreRecordEntity {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private List<ScoreDataList> dataList;
		private int totalPage;

		public List<ScoreDataList> getDataList() {
			return dataList;
		}

		public void setDataList(List<ScoreDataList> dataList) {
			this.dataList = dataList;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}
	}
}
