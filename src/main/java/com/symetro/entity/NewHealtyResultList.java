/*
 * Gathers lists of HYproducts, SubjectIner and Topic items together with a content string, a base
 * URL string and a share text, each read and replaced through its own accessor pair.
 */
package com.symetro.entity;

import java.util.List;

public class NewHealtyResultList {
	/**
	 * The three list fields start null, so a caller iterating them must check for null before
	 * looping.
	 */
	private List<HYproducts> product;
	private List<SubjectIner> subject;
	private List<Topic> topic;
	private String content;
	private String baseurl;
	private String shareResult; // 分享文案

	public List<HYproducts> getProduct() {
		return product;
	}

	public void setProduct(List<HYproducts> product) {
		this.product = product;
	}

	public List<SubjectIner> getSubject() {
		return subject;
	}

	public void setSubject(List<SubjectIner> subject) {
		this.subject = subject;
	}

	public List<Topic> getTopic() {
		return topic;
	}

	public void setTopic(List<Topic> topic) {
		this.topic = topic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBaseurl() {
		return baseurl;
	}

	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}

	public String getShareResult() {
		return shareResult;
	}

	public void setShareResult(String shareResult) {
		this.shareResult = shareResult;
	}

	/**
	 * Prints all six fields, and the lists appear through their own toString.
	 */
	@Override
	public String toString() {
		return "NewHealtyResultList [product=" + product + ", subject=" + subject + ", topic=" + topic + ", content="
				+ content + ", baseurl=" + baseurl + ", shareResult=" + shareResult + "]";
	}

}
