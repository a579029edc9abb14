/*
 * Holds a category tree, as a list of CategoryTreeList nodes, alongside a list of hot search
 * words; both are stored and returned by reference and may be null.
 */
package com.symetro.entity;

import java.util.List;

//分类树与热搜词列表的实体类
public class CategoryData {

	private List<CategoryTreeList> tree;
	private List<String> hotSearchWordsList;

	public List<String> getHotSearchWordsList() {
		return hotSearchWordsList;
	}

	public void setHotSearchWordsList(List<String> hotSearchWordsList) {
		this.hotSearchWordsList = hotSearchWordsList;
	}

	public List<CategoryTreeList> getTree() {
		return tree;
	}

	public void setTree(List<CategoryTreeList> tree) {
		this.tree = tree;
	}

	@Override
	public String toString() {
		return "CategoryData [hotSearchWordsList=" + hotSearchWordsList
				+ ", tree=" + tree + "]";
	}

}
