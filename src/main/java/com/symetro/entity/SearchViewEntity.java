package com.symetro.entity;

import java.util.List;

public class SearchViewEntity {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
