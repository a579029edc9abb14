/*
 * Holds one answer option: number, name, score and nextnumber as strings, plus two booleans. score
 * is text, so summing option scores needs parsing, e.g. "3" and "2" give 5 only after
 * Integer.parseInt.
 */
package com.symetro.entity;

/**
 * 题目的一个选项；nextnumber 是下一题的题号，trim 为 true 表示末尾题
 */
public class SurveyItemProblem {

	private String number;
	private String name;
	private String score;
	private String nextnumber;
	private boolean trim;
	/**
	 * Starts false, like trim; both booleans are read through get-prefixed methods, getTrim and
	 * getIsCheck.
	 */
	private boolean isCheck;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getNextnumber() {
		return nextnumber;
	}

	public void setNextnumber(String nextnumber) {
		this.nextnumber = nextnumber;
	}

	public boolean getTrim() {
		return trim;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
