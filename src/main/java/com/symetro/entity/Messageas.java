/*
 * Holds one message record: ids, from and to content, a seen marker, a creation time and the
 * sending user's UserEntity.Data. JsonMessageResult holds these inside a Page.
 */
package com.symetro.entity;

/**
 * 论坛里我的消息
 */
public class Messageas {

	private String id;
	private String topicId;
	private String fromContent;
	private String toContent;
	/**
	 * A String, not a boolean, so tests on it must compare text, and the accepted values are not
	 * fixed in this class.
	 */
	private String isSee;
	/**
	 * Primitive long, so a missing value becomes 0 rather than null, unlike the boxed createTime
	 * in MedicineTopicLog.
	 */
	private long createTime;
	private UserEntity.Data fromAppUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getFromContent() {
		return fromContent;
	}

	public void setFromContent(String fromContent) {
		this.fromContent = fromContent;
	}

	public String getToContent() {
		return toContent;
	}

	public void setToContent(String toContent) {
		this.toContent = toContent;
	}

	public String getIsSee() {
		return isSee;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public UserEntity.Data getFromAppUser() {
		return fromAppUser;
	}

	public void setFromAppUser(UserEntity.Data fromAppUser) {
		this.fromAppUser = fromAppUser;
	}
}
