package com.symetro.entity;

import java.io.Serializable;

/**
 * 获取版本
 * 
 */
public class VersionBean implements Serializable {

	/**
	 * VersionEntity uses the same value, but that does not make the two classes interchangeable,
	 * because deserialization also checks the class name. Changing it breaks instances written
	 * earlier.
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
	 * A primitive int, so a missing value reads as 0 rather than null.
	 */
	private int verisonCode;
	private String versionName;
	private String versionDown;
}
