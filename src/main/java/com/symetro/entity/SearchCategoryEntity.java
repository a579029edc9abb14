/*
 * Pairs one c2Name string with a list of c3Name strings. The list is stored and returned by
 * reference, so an edit made by either the caller or the holder shows up in both.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 
 * 只适用于搜索界面的实体Bean  
 *
 */
public class SearchCategoryEntity {
	
	private List<String> c3NameList;
	private String c2Name;
	public void setC3NameList(List<String> c3NameList) {
		this.c3NameList = c3NameList;
	}
	public List<String> getC3NameList() {
		return c3NameList;
	}
	public void setC2Name(String c2Name) {
		this.c2Name = c2Name;
	}
	public String getC2Name() {
		return c2Name;
	}
	@Override
	public String toString() {
		return "SearchCategoryEntity [c3NameList=" + c3NameList + ", c2Name="
				+ c2Name + "]";
	}
	
	
	
	

}
