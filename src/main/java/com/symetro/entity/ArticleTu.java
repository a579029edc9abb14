/*
 * Pairs one article with a pager of article items; the accessors store references only, and
 * toString labels its output Article rather than ArticleTu.
 */
package com.symetro.entity;

public class ArticleTu {
	
	private Pager<ArticleItem> page;
	private ArticleData article;
	public ArticleData getArticle() {
		return article;
	}
	public void setArticle(ArticleData article) {
		this.article = article;
	}
	public Pager<ArticleItem> getPage() {
		return page;
	}
	public void setPage(Pager<ArticleItem> page) {
		this.page = page;
	}
	@Override
	public String toString() {
		return "Article [article=" + article + ", page=" + page + "]";
	}
}
