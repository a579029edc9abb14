/*
 * Holds one scheduled message with a title, a url and a showDay offset.
 */
package com.symetro.entity;

/**
 * 关怀计划里的一条消息，showDay 是从计划开始到显示的秒数
 */
public class Messages {

	private String title;
	/**
	 * Primitive long that reads 0 when never set; nothing here converts or checks it, so unit
	 * handling happens where it is read.
	 */
	private long showDay;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getShowDay() {
		return showDay;
	}

	public void setShowDay(long showDay) {
		this.showDay = showDay;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
