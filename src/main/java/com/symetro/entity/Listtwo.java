/*
 * Bundles a base URL string, one Topic and a Page of Reply objects into a single value. It is
 * built either empty and filled through setters, or all at once through the three-argument
 * constructor.
 */
package com.symetro.entity;

public class Listtwo<T> {
	private String baseUrl;
	private Topic topic;
	private Page<Reply> list;

	public Listtwo() {
		super();
	}

	public Listtwo(String baseUrl, Topic topic, Page<Reply> list) {
		super();
		this.baseUrl = baseUrl;
		this.topic = topic;
		this.list = list;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public Page<Reply> getList() {
		return list;
	}

	public void setList(Page<Reply> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "Listtwo [baseUrl=" + baseUrl + ", topic=" + topic + ", list=" + list + "]";
	}

}
