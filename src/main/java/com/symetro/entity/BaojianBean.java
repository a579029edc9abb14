/*
 * Holds one entry made of an integer id, a photo URL, a title and a content URL; the setters
 * accept null, and toString lists all four fields.
 */
package com.symetro.entity;

public class BaojianBean {
	
	/**
	 * Boxed Integer, so an absent id stays null rather than 0.
	 */
	private Integer lbtId;
	private String lbtPhotoUrl;
	private String lbtTitle;
	private String lbtContentUrl;

	public Integer getLbtId() {
		return lbtId;
	}

	public void setLbtId(Integer lbtId) {
		this.lbtId = lbtId;
	}

	public String getLbtPhotoUrl() {
		return lbtPhotoUrl;
	}

	public void setLbtPhotoUrl(String lbtPhotoUrl) {
		this.lbtPhotoUrl = lbtPhotoUrl;
	}

	public String getLbtTitle() {
		return lbtTitle;
	}

	public void setLbtTitle(String lbtTitle) {
		this.lbtTitle = lbtTitle;
	}

	public String getLbtContentUrl() {
		return lbtContentUrl;
	}

	public void setLbtContentUrl(String lbtContentUrl) {
		this.lbtContentUrl = lbtContentUrl;
	}

	@Override
	public String toString() {
		return "BaojianBean [lbtId=" + lbtId + ", lbtPhotoUrl=" + lbtPhotoUrl
				+ ", lbtTitle=" + lbtTitle + ", lbtContentUrl=" + lbtContentUrl
				+ "]";
	}


}
