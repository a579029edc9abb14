/*
 * Models an order list as a status String and a nested Data that holds the page count and the
 * items as NoPaidItem objects.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 订单列表
 */
public class GetOrderListEntity {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an outer instance; totalPage reads 0 and list
	 * reads null when never set.
	 */
	public static class Data {
		private int totalPage;
		private List<NoPaidItem> list;

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		public List<NoPaidItem> getList() {
			return list;
		}

		public void setList(List<NoPaidItem> list) {
			this.list = list;
		}
	}
}
