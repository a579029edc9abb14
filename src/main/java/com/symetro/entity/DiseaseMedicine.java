/*
 * Serializable medicine record for a disease. It holds a name, a type, a description and several
 * string links, a double market price and a float named lists.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 疾病对应的药品
 */
public class DiseaseMedicine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String description;
	/**
	 * The link fields are plain strings, and none of them is checked for format here.
	 */
	private String pictureLink;
	private String detailLink;
	/**
	 * promotion and promotionUrl are independent fields, so one can be set without the other.
	 */
	private String promotion;
	private String promotionUrl;
	private String readme;// 说明书链接
	private String url;
	/**
	 * Held as a double, so a value such as 0.1 is stored in binary floating point and sums may
	 * carry rounding error; format it before display.
	 */
	private double marketPrice;
	/**
	 * A primitive float that reads 0 when unset.
	 */
	private float lists;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPictureLink() {
		return pictureLink;
	}

	public void setPictureLink(String pictureLink) {
		this.pictureLink = pictureLink;
	}

	public String getDetailLink() {
		return detailLink;
	}

	public void setDetailLink(String detailLink) {
		this.detailLink = detailLink;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getPromotionUrl() {
		return promotionUrl;
	}

	public void setPromotionUrl(String promotionUrl) {
		this.promotionUrl = promotionUrl;
	}

	public String getReadme() {
		return readme;
	}

	public void setReadme(String readme) {
		this.readme = readme;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public float getLists() {
		return lists;
	}

	public void setLists(float lists) {
		this.lists = lists;
	}
}
