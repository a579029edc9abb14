/*
 * Holds one product card with descriptive text, price, image and link, all Strings set and read
 * through plain accessors.
 */
package com.symetro.entity;

/**
 * 保健品
 */
public class HealthCarelist {

	private String productInfo;
	private String function;
	private String effect;
	/**
	 * Price is kept as a String, so arithmetic or sorting needs an explicit parse, and a
	 * non-numeric value fails at that parse rather than here.
	 */
	private String price;
	private String img;
	private String url;

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
