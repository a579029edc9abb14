/*
 * Extends AddressData2, the consignee address, with the province, city and county, each held as an
 * int id and a name. The ids and names are separate fields with no link enforced between them. A
 * caller that changes one must set the matching other so that they stay in step.
 */
package com.symetro.entity;

/**
 * 收货地址，带省市区
 */
public class AddressData extends AddressData2 {

	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;
	private int countryId;
	private String countryName;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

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
