/*
 * Describes one entry of a topic page: referId and referType identify what it refers to, several
 * strings hold its title, descriptions, image and product labels, and payPrice, collectNum and
 * isCollect hold numbers. referType is raw text, so any branch on it must match the exact string.
 */
package com.symetro.entity;

/**
 * 专题里的一项，referType 为 "product" 或 "articleInfo"
 */
public class SubjectListItem {

	private String referId;
	private String referType;
	private String title;
	private String subTitle;
	private String subDesc;
	private String description;
	private String image;
	private String efficacy;
	/**
	 * isOtcString, isInsuranceString and typeString are strings, so no boolean or enum conversion
	 * happens in this class.
	 */
	private String isOtcString;
	private String isInsuranceString;
	private String typeString;
	/**
	 * payPrice and collectNum are primitive ints and read as 0 when unset.
	 */
	private int payPrice;
	private int collectNum;
	/**
	 * Boxed Integer, so it can be null when unset, which is neither 0 nor any other value; compare
	 * it with equals, or unbox it only after a null check.
	 */
	private Integer isCollect;// 0 已收藏

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getReferType() {
		return referType;
	}

	public void setReferType(String referType) {
		this.referType = referType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubDesc() {
		return subDesc;
	}

	public void setSubDesc(String subDesc) {
		this.subDesc = subDesc;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEfficacy() {
		return efficacy;
	}

	public void setEfficacy(String efficacy) {
		this.efficacy = efficacy;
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

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public Integer getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(Integer isCollect) {
		this.isCollect = isCollect;
	}
}
