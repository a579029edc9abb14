package com.symetro.entity;

/**
 * Six text fields, all null until set. score is text, so it must be parsed before any numeric
 * comparison.
 */
public class SurveyResult {
	/**
	 * @return the score
	 */
	public String getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @return the mc
	 */
	public String getMc() {
		return mc;
	}

	/**
	 * @param mc
	 *            the mc to set
	 */
	public void setMc(String mc) {
		this.mc = mc;
	}

	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @return the article
	 */
	public String getArticle() {
		return article;
	}

	/**
	 * @param article
	 *            the article to set
	 */
	public void setArticle(String article) {
		this.article = article;
	}

	/**
	 * @return the luntan
	 */
	public String getLuntan() {
		return luntan;
	}

	/**
	 * @param luntan
	 *            the luntan to set
	 */
	public void setLuntan(String luntan) {
		this.luntan = luntan;
	}

	@Override
	public String toString() {
		// Includes all six fields. A new field has to be added here to appear in this output.
		return "SurveyResult [score=" + score + ", mc=" + mc + ", product="
				+ product + ", subject=" + subject + ", article=" + article
				+ ", luntan=" + luntan + "]";
	}

	private String score;
	private String mc;
	private String product;
	private String subject;
	private String article;
	private String luntan;

}
