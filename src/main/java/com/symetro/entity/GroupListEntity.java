/*
 * Groups a list of ShoppingEntity items under one company string, with paymoney and youhuimoney
 * totals and a selectall flag. The totals start at 0.00f and selectall at true, while list starts
 * null; nothing in this class derives the totals or the flag from the list.
 */
package com.symetro.entity;

import java.util.List;

public class GroupListEntity {

	private String company;//购物车
	/**
	 * Boxed Float, so setPaymoney(null) is accepted and later unboxing that value throws
	 * NullPointerException.
	 */
	private Float paymoney = 0.00f;
	private Float youhuimoney = 0.00f;
	private boolean selectall = true;//true
	private List<ShoppingEntity> list;
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public Float getPaymoney() {
		return paymoney;
	}
	public void setPaymoney(Float paymoney) {
		this.paymoney = paymoney;
	}
	public Float getYouhuimoney() {
		return youhuimoney;
	}
	public void setYouhuimoney(Float youhuimoney) {
		this.youhuimoney = youhuimoney;
	}
	public boolean isSelectall() {
		return selectall;
	}
	public void setSelectall(boolean selectall) {
		this.selectall = selectall;
	}
	public List<ShoppingEntity> getList() {
		return list;
	}
	public void setList(List<ShoppingEntity> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "GroupListEntity [company=" + company + ", paymoney="
				+ paymoney + ", youhuimoney=" + youhuimoney + ", selectall="
				+ selectall + ", list=" + list + "]";
	}
	
	
		
	
	
	
}
