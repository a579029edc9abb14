/*
 * Holds one product tile: id, name, image, price and a collect count, all plain fields behind
 * getters and setters.
 */
package com.symetro.entity;

/**
 * 首页单品
 */
public class HYproducts {

	private String id;
	private String name;
	private String danPinImg;
	/**
	 * A double, unlike the int prices in Product, so values moved between the two types need an
	 * explicit conversion.
	 */
	private double payPrice;// 分
	/**
	 * Primitive int, so a missing value reads as 0 rather than null.
	 */
	private int collectNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDanPinImg() {
		return danPinImg;
	}

	public void setDanPinImg(String danPinImg) {
		this.danPinImg = danPinImg;
	}

	public double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}
}
