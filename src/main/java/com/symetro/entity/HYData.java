/*
 * Gathers a lunbo list of HYlunbo, four single HYTui5 values (tui1, tui3, tui4, tui5), a tui2 list
 * of HYtui2, a category list of HYcategory and a products list of HYproducts into one object.
 * Every field starts null and is read and written only through plain accessors.
 */
package com.symetro.entity;

import java.util.List;

public class HYData {
	private List<HYlunbo> lunbo;//轮播
	private HYTui5 tui4;
	private HYTui5 tui5;
	private List<HYcategory> category;
	/**
	 * tui2 differs in type from the other tui fields: it is a list of HYtui2, while tui1, tui3,
	 * tui4 and tui5 each hold one HYTui5.
	 */
	private List<HYtui2> tui2;
	private HYTui5 tui3;
	private HYTui5 tui1;
	private List<HYproducts> products;
	
	public List<HYlunbo> getLunbo() {
		return lunbo;
	}
	public void setLunbo(List<HYlunbo> lunbo) {
		this.lunbo = lunbo;
	}
	public HYTui5 getTui4() {
		return tui4;
	}
	public void setTui4(HYTui5 tui4) {
		this.tui4 = tui4;
	}
	public HYTui5 getTui5() {
		return tui5;
	}
	public void setTui5(HYTui5 tui5) {
		this.tui5 = tui5;
	}
	public List<HYcategory> getCategory() {
		return category;
	}
	public void setCategory(List<HYcategory> category) {
		this.category = category;
	}
	public List<HYtui2> getTui2() {
		return tui2;
	}
	public void setTui2(List<HYtui2> tui2) {
		this.tui2 = tui2;
	}
	public HYTui5 getTui3() {
		return tui3;
	}
	public void setTui3(HYTui5 tui3) {
		this.tui3 = tui3;
	}
	public HYTui5 getTui1() {
		return tui1;
	}
	public void setTui1(HYTui5 tui1) {
		this.tui1 = tui1;
	}
	public List<HYproducts> getProducts() {
		return products;
	}
	public void setProducts(List<HYproducts> products) {
		this.products = products;
	}
	
	/**
	 * Prints fields in declaration order, not numeric tui order, so tui4 and tui5 appear before
	 * tui2, tui3 and tui1.
	 */
	@Override
	public String toString() {
		return "HYData [lunbo=" + lunbo + ", tui4=" + tui4 + ", tui5=" + tui5
				+ ", category=" + category + ", tui2=" + tui2 + ", tui3="
				+ tui3 + ", tui1=" + tui1 + ", products=" + products + "]";
	}
	
	
	
	 
	
	
}
