/*
 * Holds a statue String, a list of HealthData entries and a list of BannerData banners.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 健康测评首页
 */
public class HealthEntity {

	/**
	 * Spelled statue, not status as in the other holders, so anything that maps values by field
	 * name must use this spelling.
	 */
	private String statue;
	private List<HealthData> list;
	private List<BannerData> banner;

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}

	public List<HealthData> getList() {
		return list;
	}

	public void setList(List<HealthData> list) {
		this.list = list;
	}

	public List<BannerData> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerData> banner) {
		this.banner = banner;
	}
}
