/*
 * Serializable channel row that ChannelManage.getUserChannel rebuilds from the stored name and url
 * columns.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 用户的文章栏目
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
