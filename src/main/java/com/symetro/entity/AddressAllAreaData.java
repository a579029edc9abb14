/*
 * Serializable city record made of an int cityId and its display name, with plain getters and
 * setters.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 城市
 */
public class AddressAllAreaData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int cityId;
	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
