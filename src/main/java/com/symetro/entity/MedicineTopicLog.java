/*
 * Holds one log entry with type, content, creation time and the UserEntity.Data of its author.
 */
package com.symetro.entity;

/**
 * 药品评价记录，type 是评价类型
 */
public class MedicineTopicLog {

	private String type;
	private String content;
	/**
	 * Boxed, so it can be null and must be checked before unboxing or formatting as a time.
	 */
	private Long createTime;
	private UserEntity.Data appUser;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public UserEntity.Data getAppUser() {
		return appUser;
	}

	public void setAppUser(UserEntity.Data appUser) {
		this.appUser = appUser;
	}
}
