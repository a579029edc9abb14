/*
 * Wraps a status string and a nested Data with an int updateType, title and content text, a
 * version string and an updateUrl.
 */
package com.symetro.entity;

/**
 * 版本更新信息，status 为 "SUCCESS" 时 data 有新版本
 */
public class VersionUpDate {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		/**
		 * Primitive int, 0 until set.
		 */
		private int updateType;
		private String title;
		private String content;
		/**
		 * Held as text; compared with String.compareTo, "1.10" sorts before "1.9", so numeric
		 * ordering needs the parts parsed.
		 */
		private String version;
		private String updateUrl;

		public int getUpdateType() {
			return updateType;
		}

		public void setUpdateType(int updateType) {
			this.updateType = updateType;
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

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getUpdateUrl() {
			return updateUrl;
		}

		public void setUpdateUrl(String updateUrl) {
			this.updateUrl = updateUrl;
		}
	}
}
