/*
 * Pairs a status with a Page of Messageas items, so the message list, page count and base URL all
 * come from that Page.
 */
package com.symetro.entity;

/**
 * 论坛消息
 */
public class JsonMessageResult {

	private String status;
	private Page<Messageas> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Page<Messageas> getData() {
		return data;
	}

	public void setData(Page<Messageas> data) {
		this.data = data;
	}
}
