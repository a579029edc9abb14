package com.symetro.entity;

import java.io.Serializable;

/**
 * 症状查询
 * 
 */
public class SymptomEntity implements Serializable {
	private static final long serialVersionUID = -8007872625717205764L;

	/**
	 * @return the mingCheng
	 */
	public String getMingCheng() {
		return MingCheng;
	}

	/**
	 * @param mingCheng
	 *            the mingCheng to set
	 */
	public void setMingCheng(String mingCheng) {
		// Writes the field only because the parameter starts lower case and the field upper case.
		// Identical names would leave the field unchanged.
		MingCheng = mingCheng;
	}

	/**
	 * @return the jiuZhenKeShi
	 */
	public String getJiuZhenKeShi() {
		return JiuZhenKeShi;
	}

	/**
	 * @param jiuZhenKeShi
	 *            the jiuZhenKeShi to set
	 */
	public void setJiuZhenKeShi(String jiuZhenKeShi) {
		// Relies on the same case difference.
		JiuZhenKeShi = jiuZhenKeShi;
	}

	private String MingCheng;
	
	private String JiuZhenKeShi;

}
