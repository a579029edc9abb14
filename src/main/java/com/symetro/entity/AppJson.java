/*
 * Pairs a status string with a Pagedate payload for the recommended-apps reply.
 */
package com.symetro.entity;

/**
 * 应用推荐
 */
public class AppJson {

	private String status;
	private Pagedate data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Pagedate getData() {
		return data;
	}

	public void setData(Pagedate data) {
		this.data = data;
	}
}
