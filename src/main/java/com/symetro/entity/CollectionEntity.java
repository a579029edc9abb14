/*
 * Carries only the status string that comes back after a favourite action.
 */
package com.symetro.entity;

/**
 * 收藏返回
 */
public class CollectionEntity {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
