/*
 * Serializable base record for a consignee address: an id, the name, the mobile number, the street
 * text and a default flag. AddressData extends it with region fields.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressData2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a String, so ids are compared by text with equals, not by number.
	 */
	private String addressId;
	private String consigneeName;
	private String consigneeMobile;
	private String consigneeAdress;
	/**
	 * A primitive int, so when it is unset it reads 0, which is not the default-address value 2.
	 */
	private int defaultAddress;// 2为默认地址

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeAdress() {
		return consigneeAdress;
	}

	public void setConsigneeAdress(String consigneeAdress) {
		this.consigneeAdress = consigneeAdress;
	}

	public int getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(int defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
}
