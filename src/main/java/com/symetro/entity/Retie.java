/*
 * Collects a status string with two independent lists, banner entries of type Banner and list
 * entries of type RetieList; either list may be null until its setter runs.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 热帖
 */
public class Retie {

	private String status;
	private List<Banner> banner;
	private List<RetieList> list;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	public List<RetieList> getList() {
		return list;
	}

	public void setList(List<RetieList> list) {
		this.list = list;
	}
}
