/*
 * Describes one recommended app: a numeric id, a name, an intro, a note on points for downloading,
 * and the icon and download URLs, all stored as given.
 */
package com.symetro.entity;

/**
 * 推荐的应用
 */
public class Application {

	/**
	 * A primitive int, so it reads 0 when no id was set.
	 */
	private int appId;
	private String name;
	private String intro;
	private String scoreIntro;// 下载送积分说明
	private String iconUrl;
	/**
	 * Stored as a String, and nothing here checks that it is a well-formed URL.
	 */
	private String downloadUrl;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getScoreIntro() {
		return scoreIntro;
	}

	public void setScoreIntro(String scoreIntro) {
		this.scoreIntro = scoreIntro;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
