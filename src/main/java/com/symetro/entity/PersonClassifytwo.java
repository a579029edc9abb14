/*
 * Wraps one PersonClassData payload, with no status field.
 */
package com.symetro.entity;

public class PersonClassifytwo {

	private PersonClassData data;

	public PersonClassData getData() {
		return data;
	}

	public void setData(PersonClassData data) {
		this.data = data;
	}
}
