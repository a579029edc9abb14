/*
 * Serializable bean for one home-page carousel item, holding its image, jump type, title, url and
 * intro together with separate share title, intro, picture and url.
 */
package com.symetro.entity;

import java.io.Serializable;

/**
 * 首页活动轮播项
 */
public class ActionEntity implements Serializable {

	/**
	 * A fixed serial id, so serialized instances keep matching this class as long as it is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String img;
	private String type;// 跳转类型
	private String title;
	private String url;
	private String intro;
	/**
	 * The share fields are held apart from title, intro and url, so the shared text can differ
	 * from what is displayed.
	 */
	private String sharetitle;
	private String shareintro;
	private String sharepic;
	private String shareurl;

	/**
	 * Getters and setters are plain field access with no validation or defaults, so unset fields
	 * stay null.
	 */
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getShareintro() {
		return shareintro;
	}

	public void setShareintro(String shareintro) {
		this.shareintro = shareintro;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
