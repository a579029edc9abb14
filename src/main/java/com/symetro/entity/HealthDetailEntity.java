/*
 * Serializable pairing of a categoryName with a list of DurgEntity items; the list starts null and
 * is stored by reference, so the caller's later edits to it show here.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class HealthDetailEntity implements Serializable {

	private static final long serialVersionUID = -2289197274134906641L;
	
	private String categoryName;
	private List<DurgEntity> medinineList;
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public List<DurgEntity> getMedinineList() {
		return medinineList;
	}
	public void setMedinineList(List<DurgEntity> medinineList) {
		this.medinineList = medinineList;
	}
	
	
}
