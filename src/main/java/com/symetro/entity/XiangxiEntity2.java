/*
 * Serializable holder for a single name string, read and written through getMingCheng and
 * setMingCheng.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 症状详细:有关疾病
 * 
 */
public class XiangxiEntity2 implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String getMingCheng() {
		return MingCheng;
	}
	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}
	
	private String MingCheng;

}
