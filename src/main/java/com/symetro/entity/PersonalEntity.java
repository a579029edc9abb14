/*
 * Holds the birth year and month as Strings and the gender as a boolean.
 */
package com.symetro.entity;

/**
 * 个人基本信息：出生年月和性别
 */
public class PersonalEntity {

	/**
	 * Year and month are Strings, so building a date or an age from them needs a parse that fails
	 * on non-digit text.
	 */
	private String birthYear;
	private String birthMonth;
	/**
	 * Primitive boolean that defaults to false; this class does not fix which gender true stands
	 * for.
	 */
	private boolean gender;

	public String getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public String getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		this.birthMonth = birthMonth;
	}

	public boolean isGender() {
		return gender;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}
}
