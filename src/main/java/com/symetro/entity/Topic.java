/*
 * Describes one forum post: string id, title, content, headImg, author name and disease, a long
 * createTime, five boxed Integer values and an uploadImgBig list of image strings.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 论坛话题
 */
public class Topic {

	private String id;
	private String title;
	private String content;
	private String headImg;
	private String createUserName;
	private String disease;
	/**
	 * Primitive long, so it reads as 0 when unset; nothing here converts it to a date.
	 */
	private long createTime;
	/**
	 * count, praiseNum, canPriase, canCollect and weight are boxed Integers: each may be null, and
	 * unboxing a null one, as in int n = getCount(), throws NullPointerException.
	 */
	private Integer count;
	private Integer praiseNum;
	/**
	 * canPriase and canCollect are numbers rather than booleans, so callers test them against
	 * specific values instead of true or false.
	 */
	private Integer canPriase;
	private Integer canCollect;
	private Integer weight;
	/**
	 * Null until setUploadImgBig runs; stored by reference, so edits made through the getter
	 * change this object.
	 */
	private List<String> uploadImgBig;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(Integer praiseNum) {
		this.praiseNum = praiseNum;
	}

	public Integer getCanPriase() {
		return canPriase;
	}

	public void setCanPriase(Integer canPriase) {
		this.canPriase = canPriase;
	}

	public Integer getCanCollect() {
		return canCollect;
	}

	public void setCanCollect(Integer canCollect) {
		this.canCollect = canCollect;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public List<String> getUploadImgBig() {
		return uploadImgBig;
	}

	public void setUploadImgBig(List<String> uploadImgBig) {
		this.uploadImgBig = uploadImgBig;
	}
}
