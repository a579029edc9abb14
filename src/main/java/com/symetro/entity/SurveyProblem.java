/*
 * Holds one question of a test: an int number, name and desc text, a type string, a separate
 * questionType string and its list of SurveyItemProblem options. Options point to later questions
 * through their nextnumber strings, while number here is an int, so matching the two needs a
 * conversion.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 自测的一道题，type 为 "text" 时用列表显示
 */
public class SurveyProblem {

	private int number;
	private String name;
	private String desc;
	private String type;
	private String questionType;
	private List<SurveyItemProblem> surveyItemProblem;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public List<SurveyItemProblem> getSurveyItemProblem() {
		return surveyItemProblem;
	}

	public void setSurveyItemProblem(List<SurveyItemProblem> surveyItemProblem) {
		this.surveyItemProblem = surveyItemProblem;
	}
}
