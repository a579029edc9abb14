/*
 * Models an article page as a title and a head image plus two nested objects. ArticleContent holds
 * the HTML body. Share holds the title, link and image used for sharing. Readers reach the body
 * through getArticleData().getContent(), and either nested object is null until it is set.
 */
package com.symetro.entity;

/**
 * 文章
 */
public class ArticleData {

	private String title;
	private String headImage;
	private ArticleContent articleData;
	private Share share;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public ArticleContent getArticleData() {
		return articleData;
	}

	public void setArticleData(ArticleContent articleData) {
		this.articleData = articleData;
	}

	public Share getShare() {
		return share;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	/**
	 * Wraps the body in its own object, so the body string sits one level below ArticleData.
	 */
	public static class ArticleContent {
		private String content;// 正文 html

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * Carries its own title, separate from the article title above, so the shared text can differ
	 * from the page heading.
	 */
	public static class Share {
		private String title;
		private String url;
		private String img;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}
}
