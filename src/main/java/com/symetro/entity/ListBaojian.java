/*
 * Wraps a list of BaojianBeanmore entries under data, with no status or paging fields.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 保健文章列表
 */
public class ListBaojian {

	private List<BaojianBeanmore> data;

	public List<BaojianBeanmore> getData() {
		return data;
	}

	public void setData(List<BaojianBeanmore> data) {
		this.data = data;
	}
}
