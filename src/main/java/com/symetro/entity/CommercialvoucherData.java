/*
 * Holds one invoice-title entry as a single content string.
 */
package com.symetro.entity;

/**
 * 发票抬头
 */
public class CommercialvoucherData {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
