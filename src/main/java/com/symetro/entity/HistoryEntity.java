/*
 * Records one past self-test as a Serializable object: id, logoid, name, scroll and time Strings,
 * an answered flag and an int image resource. HistoryTempEntity keeps a list of these.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 自测历史
 */
public class HistoryEntity implements Serializable {

	/**
	 * Fixed explicitly so saved instances stay readable while the fields keep a compatible shape.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String logoid;
	private String name;
	private String scroll;
	private String time;
	/**
	 * Primitive boolean, false until set.
	 */
	private boolean answered;
	/**
	 * An int resource id, not a URL String like the image fields elsewhere; it reads 0 when never
	 * set, and its accessors keep the underscored name.
	 */
	private int img_res;// 本地图标

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogoid() {
		return logoid;
	}

	public void setLogoid(String logoid) {
		this.logoid = logoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScroll() {
		return scroll;
	}

	public void setScroll(String scroll) {
		this.scroll = scroll;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isAnswered() {
		return answered;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public int getImg_res() {
		return img_res;
	}

	public void setImg_res(int img_res) {
		this.img_res = img_res;
	}
}
