/*
 * Holds the add-to-cart reply as three strings, status, description and data, each with a plain
 * getter and setter.
 */
package com.symetro.entity;

/**
 * 加入购物车返回
 */
public class AddShopEntity {

	private String status;
	private String description;
	/**
	 * Kept as a String, so a caller must parse it before doing arithmetic on the count.
	 */
	private String data;// 购物车商品数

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
