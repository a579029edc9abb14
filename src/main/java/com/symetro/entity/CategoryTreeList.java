/*
 * Describes a top-level category: a name, a remark string and a list of CategoryListFather
 * children. Each child holds its own list of the next level down.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 一级分类
 */
public class CategoryTreeList {

	private String name;
	private String remark;// 搜索类别
	private List<CategoryListFather> categoryList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<CategoryListFather> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryListFather> categoryList) {
		this.categoryList = categoryList;
	}
}
