/*
 * Holds one update value as a string, with a getter and setter.
 */
package com.symetro.entity;

/**
 * 栏目更新标记
 */
public class Changed {

	private String update;

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
