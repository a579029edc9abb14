/*
 * Holds one time string; nothing here parses or checks it.
 */
package com.symetro.entity;

/**
 * 提醒时间，格式 "HH:mm"
 */
public class Timer {

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
