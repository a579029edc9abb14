/*
 * Symptom detail pairing a SearchChildEntity with an int ID and a name string.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 症状详细
 * 
 */
public class XiangxiEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public SearchChildEntity getEntity() {
		return Entity;
	}
	public void setEntity(SearchChildEntity Entity) {
		this.Entity = Entity;
	}
	public String getMingCheng() {
		return MingCheng;
	}
	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}
	/**
	 * The accessors are named getId and setId while the field is ID, so bean-property tools see
	 * this property as id.
	 */
	public int getId() {
		return ID;
	}
	public void setId(int ID) {
		this.ID = ID;
	}
	private SearchChildEntity Entity;
	private int ID;
	private String MingCheng;

}
