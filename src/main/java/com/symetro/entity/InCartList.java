/*
 * Holds one part of a combination: id, name, image, quantity and unit price.
 */
package com.symetro.entity;

/**
 * 组合商品
 */
public class InCartList {

	private String productId;
	private String productName;
	private String img;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int num;
	/**
	 * Boxed Long, so it may be null; unboxing it in arithmetic without a null check throws
	 * NullPointerException.
	 */
	private Long onePrice;// 分

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Long getOnePrice() {
		return onePrice;
	}

	public void setOnePrice(Long onePrice) {
		this.onePrice = onePrice;
	}
}
