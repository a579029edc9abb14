/*
 * Describes one recommended product: a referId, a title, an image and an int payPrice.
 */
package com.symetro.entity;

/**
 * 推荐商品
 */
public class DrugListItem {

	private String referId;
	private String title;
	private String image;
	/**
	 * Counted in the smallest currency unit, so 1999 becomes 19.99 when divided by 100 for
	 * display.
	 */
	private int payPrice;// 分

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}
}
