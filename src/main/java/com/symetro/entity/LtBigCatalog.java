/*
 * Carries one topic column record in which every field, including the counts and the weight, is
 * held as a String, so any arithmetic or ordering must parse the values first.
 */
package com.symetro.entity;

/**
 * 话题大栏目
 */
public class LtBigCatalog {

	private String id;
	private String name;
	private String logo;
	private String iosLogo;
	private String andoridLogo;
	/**
	 * The weight is kept as text, so comparing two weights as strings orders them by characters
	 * and puts "10" before "9" unless they are parsed first.
	 */
	private String weight;
	private String status;
	/**
	 * The init and current counts for topics and shows are independent fields, so setting one
	 * never updates its partner.
	 */
	private String initTopicNum;
	private String topicNum;
	private String initShowNum;
	private String showNum;
	/**
	 * Stores a second id next to id, and the class applies no check tying the two together.
	 */
	private String bigCatalogId;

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIosLogo() {
		return iosLogo;
	}

	public void setIosLogo(String iosLogo) {
		this.iosLogo = iosLogo;
	}

	public String getAndoridLogo() {
		return andoridLogo;
	}

	public void setAndoridLogo(String andoridLogo) {
		this.andoridLogo = andoridLogo;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInitTopicNum() {
		return initTopicNum;
	}

	public void setInitTopicNum(String initTopicNum) {
		this.initTopicNum = initTopicNum;
	}

	public String getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = topicNum;
	}

	public String getInitShowNum() {
		return initShowNum;
	}

	public void setInitShowNum(String initShowNum) {
		this.initShowNum = initShowNum;
	}

	public String getShowNum() {
		return showNum;
	}

	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}

	public String getBigCatalogId() {
		return bigCatalogId;
	}

	public void setBigCatalogId(String bigCatalogId) {
		this.bigCatalogId = bigCatalogId;
	}

	/**
	 * Lists all twelve fields in declaration order and prints null for any field never set.
	 */
	@Override
	public String toString() {
		return "LtBigCatalog [id=" + id + ", name=" + name + ", logo=" + logo + ", iosLogo=" + iosLogo
				+ ", andoridLogo=" + andoridLogo + ", weight=" + weight + ", status=" + status + ", initTopicNum="
				+ initTopicNum + ", topicNum=" + topicNum + ", initShowNum=" + initShowNum + ", showNum=" + showNum
				+ ", bigCatalogId=" + bigCatalogId + "]";
	}

}
