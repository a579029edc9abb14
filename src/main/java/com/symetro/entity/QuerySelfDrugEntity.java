/*
 * Groups a title and a result string with a list of SeekDurgChildEntity category entries.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 按人群找药：一个人群和它的药品分类
 */
public class QuerySelfDrugEntity {

	private String title;
	private String result;
	/**
	 * Null until setCategoryLst runs; the list is kept by reference, so edits made through
	 * getCategoryLst change this object too.
	 */
	private List<SeekDurgChildEntity> categoryLst;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<SeekDurgChildEntity> getCategoryLst() {
		return categoryLst;
	}

	public void setCategoryLst(List<SeekDurgChildEntity> categoryLst) {
		this.categoryLst = categoryLst;
	}
}
