/*
 * Holds one tracking record as its context text and a time, and the time is kept as a string.
 */
package com.symetro.entity;

/**
 * 物流跟踪记录
 */
public class CheckItem {

	private String context;
	private String time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
