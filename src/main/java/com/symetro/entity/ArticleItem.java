/*
 * Describes one comment on an article: the writer's avatar and name, the reply target, the text
 * and a creation time.
 */
package com.symetro.entity;

/**
 * 文章评论
 */
public class ArticleItem {

	private String headImg;
	private String createUserName;
	private String toUserName;// 回复对象
	private String content;
	/**
	 * Held as a long, which is wide enough for a millisecond epoch count, but this class does not
	 * fix the unit.
	 */
	private long createTime;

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

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
