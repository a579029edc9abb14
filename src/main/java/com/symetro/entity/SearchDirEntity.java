/*
 * Holds a list of SearchEntity results in dataCollection alongside an int pageCount; pageCount is
 * 0 until set, and the list is kept by reference, not copied.
 */
package com.symetro.entity;

import java.util.List;

public class SearchDirEntity {

	private List<SearchEntity> dataCollection;
	private int pageCount;

	public List<SearchEntity> getDataCollection() {
		return dataCollection;
	}

	public void setDataCollection(List<SearchEntity> dataCollection) {
		this.dataCollection = dataCollection;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
