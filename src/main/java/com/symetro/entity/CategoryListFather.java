/*
 * Recursive category node made of a name, an image and a child list of the same type, so one class
 * serves more than one level of the tree.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 二级分类，categoryList 为其下的三级分类
 */
public class CategoryListFather {

	private String name;
	private String img;
	/**
	 * Typed as a list of the same class, so a walk over the tree must stop where this list is null
	 * or empty.
	 */
	private List<CategoryListFather> categoryList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<CategoryListFather> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryListFather> categoryList) {
		this.categoryList = categoryList;
	}
}
