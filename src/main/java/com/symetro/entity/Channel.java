/*
 * Describes a channel as sent by the server, a name and a url; the ChannelManage constructor
 * writes lists of these into its table.
 */
package com.symetro.entity;

/**
 * 服务器下发的文章栏目
 */
public class Channel {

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
