/*
 * Serializable pair of two strings, JuTiBuWei and ShenTiBuWei, each with its own getter and setter
 * and no validation.
 */
package com.symetro.entity;

import java.io.Serializable;

public class BodyPartEntity implements Serializable {

	/**
	 * 部位代码
	 */
	private static final long serialVersionUID = 4682514381876039638L;
	private String JuTiBuWei;
	private String ShenTiBuWei;

	public String getJuTiBuWei() {
		return JuTiBuWei;
	}

	public void setJuTiBuWei(String juTiBuWei) {
		JuTiBuWei = juTiBuWei;
	}

	public String getShenTiBuWei() {
		return ShenTiBuWei;
	}

	public void setShenTiBuWei(String shenTiBuWei) {
		ShenTiBuWei = shenTiBuWei;
	}

}
