/*
 * Models one reply on a topic, with its text, image lists, author details, counts, timestamps,
 * status flags and an optional nested Reply. An instance is either built empty and filled through
 * setters, or built in one step through the full constructor, which takes every field in
 * declaration order. getCount and getPraiseNum turn null into 0, while the other Integer getters
 * return null when unset. toString also prints the nested reply, so a chain of subRepy links is
 * printed to its full depth.
 */
package com.symetro.entity;

import java.util.List;

public class Reply{

	private String id ;
	/**
	 * Nullable in storage; getCount hides a null from callers, but toString does not.
	 */
	private Integer count ;
	private Integer praiseNum ;
	/**
	 * Has no default, so getFloorNum can return null, unlike getCount.
	 */
	private Integer floorNum ;
	private String type ;
	private String toReplyId ;
	/**
	 * Makes replies nest; toString follows this link and prints each nested reply inside its
	 * parent.
	 */
	private Reply subRepy ;//子回复 
	private String content ;
	
	/**
	 * This string and the two image lists below are set independently; nothing in the class
	 * derives one from another.
	 */
	private String uploadImgString;//用于返回处理的图片
	
	private List<String> uploadImgBig ;//用于展示大图片的字符串
	
	private List<String>  uploadImg ;//用于返回的图片路径
	private String topicId ;
	private String createUserId ;
	private String headImg ;
	private String createUserName ;
	private String sourceType ;
	/**
	 * Primitive longs like this one and updateTime read 0 when never set, while createTimeStart
	 * and createTimeEnd are separate Strings with no link here to createTime.
	 */
	private long createTime ;
	private String createTimeStart ;
	private String createTimeEnd ;
	private Integer status ;
	 private long updateTime ;
	 private Integer owner;//不需要set值 判断评论是否是收藏的用户的话题发出的评论 0不是 1是
	 // 是否可点赞 
	 private Integer canPriase;
	
	
	
	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public Integer getCount() {
		// Returns 0 for a null count so callers can unbox it safely; for example, new Reply()
		// gives 0 here while the field stays null and toString prints count=null.
		return count == null ? 0 : count;
	}



	public void setCount(Integer count) {
		this.count = count;
	}



	public Integer getPraiseNum() {
		// Uses the same null-to-0 rule as getCount.
		return praiseNum == null ? 0 : praiseNum;
	}



	public void setPraiseNum(Integer praiseNum) {
		this.praiseNum = praiseNum;
	}



	public Integer getFloorNum() {
		return floorNum;
	}



	public void setFloorNum(Integer floorNum) {
		this.floorNum = floorNum;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public String getToReplyId() {
		return toReplyId;
	}



	public void setToReplyId(String toReplyId) {
		this.toReplyId = toReplyId;
	}



	public Reply getSubRepy() {
		return subRepy;
	}



	public void setSubRepy(Reply subRepy) {
		this.subRepy = subRepy;
	}



	public String getContent() {
		return content;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public String getUploadImgString() {
		return uploadImgString;
	}



	public void setUploadImgString(String uploadImgString) {
		this.uploadImgString = uploadImgString;
	}



	public List<String> getUploadImgBig() {
		return uploadImgBig;
	}



	public void setUploadImgBig(List<String> uploadImgBig) {
		this.uploadImgBig = uploadImgBig;
	}



	public List<String> getUploadImg() {
		return uploadImg;
	}



	public void setUploadImg(List<String> uploadImg) {
		this.uploadImg = uploadImg;
	}



	public String getTopicId() {
		return topicId;
	}



	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}



	public String getCreateUserId() {
		return createUserId;
	}



	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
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



	public String getSourceType() {
		return sourceType;
	}



	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}



	public long getCreateTime() {
		return createTime;
	}



	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}



	public String getCreateTimeStart() {
		return createTimeStart;
	}



	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}



	public String getCreateTimeEnd() {
		return createTimeEnd;
	}



	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}



	public Integer getStatus() {
		return status;
	}



	public void setStatus(Integer status) {
		this.status = status;
	}



	public long getUpdateTime() {
		return updateTime;
	}



	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}



	public Integer getOwner() {
		return owner;
	}



	public void setOwner(Integer owner) {
		this.owner = owner;
	}



	public Integer getCanPriase() {
		return canPriase;
	}



	public void setCanPriase(Integer canPriase) {
		this.canPriase = canPriase;
	}



	/**
	 * Assigns every field by position. Several neighbouring parameters share a type, such as
	 * count, praiseNum and floorNum, all Integer, so swapping two of them still compiles. The
	 * lists and subRepy are kept by reference.
	 */
	public Reply(String id, Integer count, Integer praiseNum,
			Integer floorNum, String type, String toReplyId, Reply subRepy,
			String content, String uploadImgString, List<String> uploadImgBig,
			List<String> uploadImg, String topicId, String createUserId,
			String headImg, String createUserName, String sourceType,
			long createTime, String createTimeStart, String createTimeEnd,
			Integer status, long updateTime, Integer owner,Integer canPriase) {
		super();
		this.id = id;
		this.count = count;
		this.praiseNum = praiseNum;
		this.floorNum = floorNum;
		this.type = type;
		this.toReplyId = toReplyId;
		this.subRepy = subRepy;
		this.content = content;
		this.uploadImgString = uploadImgString;
		this.uploadImgBig = uploadImgBig;
		this.uploadImg = uploadImg;
		this.topicId = topicId;
		this.createUserId = createUserId;
		this.headImg = headImg;
		this.createUserName = createUserName;
		this.sourceType = sourceType;
		this.createTime = createTime;
		this.createTimeStart = createTimeStart;
		this.createTimeEnd = createTimeEnd;
		this.status = status;
		this.updateTime = updateTime;
		this.owner = owner;
		this.canPriase = canPriase;
	}



	/**
	 * Leaves every object field null and createTime and updateTime at 0.
	 */
	public Reply() {
		super();
	}



	@Override
	public String toString() {
		// Prints raw field values, so count and praiseNum show null here where their getters would
		// return 0.
		return "Reply [id=" + id + ", count=" + count + ", praiseNum="
				+ praiseNum + ", floorNum=" + floorNum + ", type=" + type
				+ ", toReplyId=" + toReplyId + ", subRepy=" + subRepy
				+ ", content=" + content + ", uploadImgString="
				+ uploadImgString + ", uploadImgBig=" + uploadImgBig
				+ ", uploadImg=" + uploadImg + ", topicId=" + topicId
				+ ", createUserId=" + createUserId + ", headImg=" + headImg
				+ ", createUserName=" + createUserName + ", sourceType="
				+ sourceType + ", createTime=" + createTime
				+ ", createTimeStart=" + createTimeStart + ", createTimeEnd="
				+ createTimeEnd + ", status=" + status + ", updateTime="
				+ updateTime + ", owner=" + owner + ", canPriase=" + canPriase
				+ "]";
	}
	 
	
	
	
}
