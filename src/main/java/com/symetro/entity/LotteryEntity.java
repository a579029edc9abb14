package com.symetro.entity;

/**
 * 抽奖结果，status 为 "SUCCESS" 或 "FAIL"
 */
public class LotteryEntity {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
