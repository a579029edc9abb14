/*
 * Holds one topic page: string id, title, headImage and description, an ArticleData.Share for
 * sharing, and an itemList of SubjectListItem entries kept in the order they were set.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 专题
 */
public class SubjectIner {

	private String id;
	private String title;
	private String headImage;
	private String description;
	/**
	 * Reuses the nested Share type of ArticleData rather than declaring its own share fields here.
	 */
	private ArticleData.Share share;
	private List<SubjectListItem> itemList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArticleData.Share getShare() {
		return share;
	}

	public void setShare(ArticleData.Share share) {
		this.share = share;
	}

	public List<SubjectListItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<SubjectListItem> itemList) {
		this.itemList = itemList;
	}
}
