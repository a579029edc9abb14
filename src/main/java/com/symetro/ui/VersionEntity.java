/*
 * A serializable bean holding one int, verisonCode, and four strings. Each field is read and
 * written only through its own getter and setter, with no checks, so the int is 0 and the strings
 * are null until set.
 */
package com.symetro.ui;

import java.io.Serializable;

public class VersionEntity implements Serializable {
	private int verisonCode;
	private String versionName;
	private String versionDown;
	private String tip;
	private String versionSize;
	/**
	 * A fixed serial ID keeps already serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 6602954653163430852L;
	public String getVersionSize() {
		return versionSize;
	}

	public void setVersionSize(String versionSize) {
		this.versionSize = versionSize;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getVerisonCode() {
		return verisonCode;
	}

	public void setVerisonCode(int verisonCode) {
		this.verisonCode = verisonCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionDown() {
		return versionDown;
	}

	public void setVersionDown(String versionDown) {
		this.versionDown = versionDown;
	}

}
