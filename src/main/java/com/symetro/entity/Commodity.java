/*
 * Describes one points-mall item: an id, a name, a photo, the points it costs as an int, and a
 * lottery marker string.
 */
package com.symetro.entity;

/**
 * 积分商品
 */
public class Commodity {

	private String commodityId;
	private String commodityName;
	private String commodityPhoto;
	/**
	 * An int, so the cost can be compared with a numeric score without parsing, and it reads 0
	 * when unset.
	 */
	private int commodityScore;
	/**
	 * A string, so the marker is matched as the text "1" with equals, not as the number 1.
	 */
	private String lottery;// 1为抽奖商品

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

	public String getCommodityPhoto() {
		return commodityPhoto;
	}

	public void setCommodityPhoto(String commodityPhoto) {
		this.commodityPhoto = commodityPhoto;
	}

	public int getCommodityScore() {
		return commodityScore;
	}

	public void setCommodityScore(int commodityScore) {
		this.commodityScore = commodityScore;
	}

	public String getLottery() {
		return lottery;
	}

	public void setLottery(String lottery) {
		this.lottery = lottery;
	}
}
