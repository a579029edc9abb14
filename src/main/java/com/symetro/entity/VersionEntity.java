package com.symetro.entity;

import java.io.Serializable;

/**
 * 获取版本
 * 
 */
public class VersionEntity implements Serializable {

	/**
	 * VersionBean shares this value, which links nothing, since the stream also records the class
	 * name. Altering it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 6602954653163430852L;

	/**
	 * @return the versionSize
	 */
	public String getVersionSize() {
		return versionSize;
	}

	/**
	 * @param versionSize
	 *            the versionSize to set
	 */
	public void setVersionSize(String versionSize) {
		this.versionSize = versionSize;
	}

	/**
	 * Text, so any numeric use needs parsing.
	 */
	private String versionSize;

	/**
	 * @return the tip
	 */
	public String getTip() {
		return tip;
	}

	/**
	 * @param tip
	 *            the tip to set
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * @return the verisonCode
	 */
	public int getVerisonCode() {
		return verisonCode;
	}

	/**
	 * @param verisonCode
	 *            the verisonCode to set
	 */
	public void setVerisonCode(int verisonCode) {
		this.verisonCode = verisonCode;
	}

	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * @param versionName
	 *            the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * @return the versionDown
	 */
	public String getVersionDown() {
		return versionDown;
	}

	/**
	 * @param versionDown
	 *            the versionDown to set
	 */
	public void setVersionDown(String versionDown) {
		this.versionDown = versionDown;
	}

	private String tip;
	/**
	 * Defaults to 0 when never set, unlike the String fields, which default to null.
	 */
	private int verisonCode;
	private String versionName;
	private String versionDown;
}
