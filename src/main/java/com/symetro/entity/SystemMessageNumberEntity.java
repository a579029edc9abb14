/*
 * Holds count as a string; parse it before any numeric comparison.
 */
package com.symetro.entity;

public class SystemMessageNumberEntity {

	private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
