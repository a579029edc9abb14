/*
 * Serializable bean with two Strings, ZiKeShi and KeShi, and one nested SearchChildEntity. Each is
 * read and written through a plain getter and setter pair with no checks.
 */
package com.symetro.entity;

import java.io.Serializable;

public class Department implements Serializable{

	/**
	 * 科室子类
	 */
	private static final long serialVersionUID = 4682514381876039638L;
	
	private String ZiKeShi;
	private String KeShi;
	private SearchChildEntity Entity;
	
	public SearchChildEntity getEntity() {
		return Entity;
	}
	public void setEntity(SearchChildEntity entity) {
		Entity = entity;
	}
	public String getZiKeShi() {
		return ZiKeShi;
	}
	public void setZiKeShi(String ziKeShi) {
		ZiKeShi = ziKeShi;
	}
	public String getKeShi() {
		return KeShi;
	}
	public void setKeShi(String keShi) {
		KeShi = keShi;
	}
	
	
	
}
