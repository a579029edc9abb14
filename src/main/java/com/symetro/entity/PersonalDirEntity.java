/*
 * Adds one PersonalCommitEntity payload, data, to what AnalyJsonEntity already holds.
 */
package com.symetro.entity;

public class PersonalDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -3505018185729042225L;

	private PersonalCommitEntity data;

	public PersonalCommitEntity getData() {
		return data;
	}

	public void setData(PersonalCommitEntity data) {
		this.data = data;
	}

}
