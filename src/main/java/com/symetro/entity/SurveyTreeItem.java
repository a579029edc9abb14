/*
 * Holds a type string, imgList, desc and background strings, and a list of SurveyProblem
 * questions. The questions sit in a flat list; the links between them come from each option's
 * nextnumber, not from this list's order.
 */
package com.symetro.entity;

import java.util.List;

public class SurveyTreeItem {

	private String type;
	private String imgList;
	private String desc;
	private String background;
	private List<SurveyProblem> surveyProblem;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public List<SurveyProblem> getSurveyProblem() {
		return surveyProblem;
	}

	public void setSurveyProblem(List<SurveyProblem> surveyProblem) {
		this.surveyProblem = surveyProblem;
	}
}
