/*
 * Holds the same three kinds of share text as ShareDekaronEntity but under underscored names
 * share_title, share_intro and share_img, so the two classes are unrelated types and cannot be
 * swapped for each other.
 */
package com.symetro.entity;

public class ShareEntity {

	private String share_title;
	private String share_intro;
	private String share_img;

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_intro() {
		return share_intro;
	}

	public void setShare_intro(String share_intro) {
		this.share_intro = share_intro;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}
}
