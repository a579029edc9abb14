/*
 * Parsed reply for the launch screen ad: a status string and a list of Data entries, each giving
 * an image, links, a type, a display time and a validity window. The type holds no logic of its
 * own beyond getters and setters.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 启动页广告，只用第一条；startDate 和 endDate 是毫秒，duration 是秒
 */
public class WelcomeEntity {

	private String status;
	private List<Data> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String androidImg;
		private String androidLink;
		private String iOSLink;// 消息的标题
		private String type;
		private int duration;
		/**
		 * Kept as long because millisecond timestamps exceed the int range: an int tops out near
		 * 2.1 billion, while current epoch milliseconds are over a trillion.
		 */
		private long startDate;
		private long endDate;

		public String getAndroidImg() {
			return androidImg;
		}

		public void setAndroidImg(String androidImg) {
			this.androidImg = androidImg;
		}

		public String getAndroidLink() {
			return androidLink;
		}

		public void setAndroidLink(String androidLink) {
			this.androidLink = androidLink;
		}

		/**
		 * Spelled getiOSLink with a lowercase i, the bean form that matches the field name
		 * iOSLink.
		 */
		public String getiOSLink() {
			return iOSLink;
		}

		public void setiOSLink(String iOSLink) {
			this.iOSLink = iOSLink;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public long getStartDate() {
			return startDate;
		}

		public void setStartDate(long startDate) {
			this.startDate = startDate;
		}

		public long getEndDate() {
			return endDate;
		}

		public void setEndDate(long endDate) {
			this.endDate = endDate;
		}
	}
}
