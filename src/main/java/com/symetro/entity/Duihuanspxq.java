/*
 * Holds one exchange record: the order and commodity ids, the name and image url, the points
 * spent, the time and status, and the contact name, phone and address. Every field is a String,
 * the score included, so numeric use needs a parse; for example, Integer.parseInt("500") gives
 * 500.
 */
package com.symetro.entity;

/**
 * 兑换的商品
 */
public class Duihuanspxq {

	private String orderId;
	private String commodityId;
	private String commodityName;
	private String commodityUrl;
	/**
	 * Unlike Commodity.commodityScore, which is an int, this score is a String.
	 */
	private String commodityScore;
	/**
	 * The time is kept as text, so sorting by this field only gives time order if its format sorts
	 * lexically.
	 */
	private String duijiangTime;
	private String duijiangStatus;
	private String connectName;
	/**
	 * The contact fields are stored as given, and the phone gets no format check.
	 */
	private String connectPhone;
	private String address;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityUrl() {
		return commodityUrl;
	}

	public void setCommodityUrl(String commodityUrl) {
		this.commodityUrl = commodityUrl;
	}

	public String getCommodityScore() {
		return commodityScore;
	}

	public void setCommodityScore(String commodityScore) {
		this.commodityScore = commodityScore;
	}

	public String getDuijiangTime() {
		return duijiangTime;
	}

	public void setDuijiangTime(String duijiangTime) {
		this.duijiangTime = duijiangTime;
	}

	public String getDuijiangStatus() {
		return duijiangStatus;
	}

	public void setDuijiangStatus(String duijiangStatus) {
		this.duijiangStatus = duijiangStatus;
	}

	public String getConnectName() {
		return connectName;
	}

	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}

	public String getConnectPhone() {
		return connectPhone;
	}

	public void setConnectPhone(String connectPhone) {
		this.connectPhone = connectPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
