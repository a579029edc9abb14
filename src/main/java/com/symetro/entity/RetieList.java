/*
 * Describes one entry of a hot list: text fields for title, intro and content, image and link
 * strings, an author name, a long createTime, two int counters and a list of uploaded image
 * strings. type is kept as raw text, so code that branches on it must compare the exact string,
 * case included.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 热帖列表的一项，type 为 "bbsdetail" 时是帖子
 */
public class RetieList {

	private String id;
	private String type;
	private String title;
	private String intro;
	private String content;
	private String module;
	private String img;
	private String url;
	private String createUserName;
	/**
	 * Stored as a plain long; nothing here converts it, so its unit and epoch are whatever the
	 * value was set with.
	 */
	private long createTime;
	/**
	 * praiseNum and count are primitive ints, so a missing value reads as 0 rather than null.
	 */
	private int praiseNum;
	private int count;
	private String baseUrl;
	/**
	 * Each element is one image string; the list stays null until setUploadImg runs and is kept by
	 * reference, not copied.
	 */
	private List<String> uploadImg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public List<String> getUploadImg() {
		return uploadImg;
	}

	public void setUploadImg(List<String> uploadImg) {
		this.uploadImg = uploadImg;
	}
}
