/*
 * Holds three text values for one possible disease and is Serializable. Each setter's parameter
 * differs from its field only in the case of the first letter, so the plain assignment reaches the
 * field without this.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 可能性疾病实体类
 */
public class MaybeSickEntity implements Serializable {
	private static final long serialVersionUID = 7701481967241969704L;
	private String JiBingID;
	private String MingCheng;
	private String JiuZhenKeShi;

	public String getJiBingID() {
		return JiBingID;
	}

	public void setJiBingID(String jiBingID) {
		JiBingID = jiBingID;
	}

	public String getMingCheng() {
		return MingCheng;
	}

	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}

	public String getJiuZhenKeShi() {
		return JiuZhenKeShi;
	}

	public void setJiuZhenKeShi(String jiuZhenKeShi) {
		JiuZhenKeShi = jiuZhenKeShi;
	}

}
