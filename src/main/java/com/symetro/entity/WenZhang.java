/*
 * Parsed channel list for the discovery page: a statue string and a list of Channel entries, with
 * only getters and setters.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 发现页的文章频道，statue 变了就重新取
 */
public class WenZhang {

	private String statue;
	private List<Channel> list;

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}

	public List<Channel> getList() {
		return list;
	}

	public void setList(List<Channel> list) {
		this.list = list;
	}
}
