/*
 * Wraps a single status String, with a getter and setter and no other state.
 */
package com.symetro.entity;

/**
 * 意见反馈返回
 */
public class Feedback {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
