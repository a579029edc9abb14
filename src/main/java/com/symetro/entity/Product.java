/*
 * Holds one product detail record: names, stock, images, two int prices, many descriptive Strings,
 * several flag-like Strings and, for combined products, a list of DrugListItem parts. Every field
 * has a plain getter and setter, with no validation and no derived values, so any rule between
 * fields is enforced wherever the record is built or read.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 药品详情，价格以分为单位
 */
public class Product {

	private String name;
	private String title;
	/**
	 * Boxed Integer, unlike the int prices, so it can be null; unboxing a null stock in a
	 * comparison throws NullPointerException.
	 */
	private Integer stockNum;
	/**
	 * Image URLs in list order; null until set, and possibly empty, so guard both before taking
	 * the first entry.
	 */
	private List<String> imgUrlList;
	/**
	 * payPrice and price are separate primitive ints that read 0 when unset, so a missing price
	 * cannot be told from zero, and nothing here checks one against the other; they are ints here
	 * but a double in HYproducts.
	 */
	private int payPrice;
	private int price;
	private String fromMsgString;
	private String zpbz;
	private String byxx;
	private String efficacy;
	private String goWhere;
	private String jump;
	private String guige;
	/**
	 * isOtcString, isInsuranceString, isHaiTao and isZuHe are Strings rather than booleans, so
	 * tests must compare text and must allow for null.
	 */
	private String isOtcString;
	private String isInsuranceString;
	private String typeString;
	private String manufacturer;
	private String isHaiTao;
	private String haiTaoMsgString;
	private String description;
	/**
	 * Free text held apart from description; neither is built from the other.
	 */
	private String domIntroduce;
	/**
	 * No link to itemList is enforced; the list may be set or null whatever this String holds.
	 */
	private String isZuHe;
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * getItemList().
	 */
	private List<DrugListItem> itemList;
	/**
	 * Stored independently of goWhere and jump; nothing in this class ties the three together.
	 */
	private String target;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getStockNum() {
		return stockNum;
	}

	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getFromMsgString() {
		return fromMsgString;
	}

	public void setFromMsgString(String fromMsgString) {
		this.fromMsgString = fromMsgString;
	}

	public String getZpbz() {
		return zpbz;
	}

	public void setZpbz(String zpbz) {
		this.zpbz = zpbz;
	}

	public String getByxx() {
		return byxx;
	}

	public void setByxx(String byxx) {
		this.byxx = byxx;
	}

	public String getEfficacy() {
		return efficacy;
	}

	public void setEfficacy(String efficacy) {
		this.efficacy = efficacy;
	}

	public String getGoWhere() {
		return goWhere;
	}

	public void setGoWhere(String goWhere) {
		this.goWhere = goWhere;
	}

	public String getJump() {
		return jump;
	}

	public void setJump(String jump) {
		this.jump = jump;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getIsOtcString() {
		return isOtcString;
	}

	public void setIsOtcString(String isOtcString) {
		this.isOtcString = isOtcString;
	}

	public String getIsInsuranceString() {
		return isInsuranceString;
	}

	public void setIsInsuranceString(String isInsuranceString) {
		this.isInsuranceString = isInsuranceString;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getIsHaiTao() {
		return isHaiTao;
	}

	public void setIsHaiTao(String isHaiTao) {
		this.isHaiTao = isHaiTao;
	}

	public String getHaiTaoMsgString() {
		return haiTaoMsgString;
	}

	public void setHaiTaoMsgString(String haiTaoMsgString) {
		this.haiTaoMsgString = haiTaoMsgString;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDomIntroduce() {
		return domIntroduce;
	}

	public void setDomIntroduce(String domIntroduce) {
		this.domIntroduce = domIntroduce;
	}

	public String getIsZuHe() {
		return isZuHe;
	}

	public void setIsZuHe(String isZuHe) {
		this.isZuHe = isZuHe;
	}

	public List<DrugListItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<DrugListItem> itemList) {
		this.itemList = itemList;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
