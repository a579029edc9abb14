/*
 * Combines a lunbo list of LunBoList items with roll, a Pager of HomeList entries, so both arrive
 * as one object; toString prints both.
 */
package com.symetro.entity;

import java.util.List;

public class HomeListItemEntity {

	private List<LunBoList> lunbo;
    private Pager<HomeList> roll;
	public List<LunBoList> getLunbo() {
		return lunbo;
	}
	public void setLunbo(List<LunBoList> lunbo) {
		this.lunbo = lunbo;
	}
	public Pager<HomeList> getRoll() {
		return roll;
	}
	public void setRoll(Pager<HomeList> roll) {
		this.roll = roll;
	}
	@Override
	public String toString() {
		return "HomeListItemEntity [lunbo=" + lunbo + ", roll=" + roll + "]";
	}
	
	
     
}
