/*
 * Serializable county record that stores its own countryId and name along with a cityId.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 区县
 */
public class AddressAllCityIDData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the city and province records, this one holds a second id, cityId, next to its own
	 * countryId.
	 */
	private int cityId;
	private int countryId;
	private String countryName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
