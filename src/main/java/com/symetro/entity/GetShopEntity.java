/*
 * Models a cart as a status, a description and a nested Data whose groupList holds GroupListEntity
 * groups, reached through getData().getGroupList().
 */
package com.symetro.entity;

import java.util.List;

/**
 * 购物车
 */
public class GetShopEntity {

	private String status;
	private String description;
	private Data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * If data or groupList was never set, the chained getters return null, so callers must check
	 * both levels before iterating the groups.
	 */
	public static class Data {
		private List<GroupListEntity> groupList;

		public List<GroupListEntity> getGroupList() {
			return groupList;
		}

		public void setGroupList(List<GroupListEntity> groupList) {
			this.groupList = groupList;
		}
	}
}
