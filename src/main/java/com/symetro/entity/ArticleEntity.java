/*
 * Pairs a status string with an ArticleTu payload for the article-detail reply.
 */
package com.symetro.entity;

/**
 * 文章详情
 */
public class ArticleEntity {

	private String status;
	private ArticleTu data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArticleTu getData() {
		return data;
	}

	public void setData(ArticleTu data) {
		this.data = data;
	}
}
