/*
 * Wraps a status string and a nested Data object; the nested class keeps hotwords and history as
 * two separate string lists.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 搜索页的热词和搜索历史
 */
public class SerchHistoryEntity {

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

	/**
	 * Static nested class, so it can be created without an enclosing SerchHistoryEntity; both of
	 * its lists are null until set.
	 */
	public static class Data {
		private List<String> hotwords;
		private List<String> history;

		public List<String> getHotwords() {
			return hotwords;
		}

		public void setHotwords(List<String> hotwords) {
			this.hotwords = hotwords;
		}

		public List<String> getHistory() {
			return history;
		}

		public void setHistory(List<String> history) {
			this.history = history;
		}
	}
}
