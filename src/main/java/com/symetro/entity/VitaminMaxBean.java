/*
 * Payload carried by VitaminMax: a numeric disease id, a Vitamin record for that disease, and the
 * ordered list of VitaminBean questions, on top of what BaseJsonBean supplies.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 营养的core
 * 
 */
public class VitaminMaxBean extends BaseJsonBean {

	private static final long serialVersionUID = -8739412512059439173L;

	public int getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(int diseaseId) {
		this.diseaseId = diseaseId;
	}

	@Override
	public String toString() {
		return "VitaminMaxBean [diseaseId=" + diseaseId + ", disease="
				+ disease + ", questionList=" + questionList + "]";
	}

	private int diseaseId;

	public Vitamin getDisease() {
		return disease;
	}

	public void setDisease(Vitamin disease) {
		this.disease = disease;
	}

	public List<VitaminBean> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<VitaminBean> questionList) {
		this.questionList = questionList;
	}

	private Vitamin disease;

	/**
	 * The setter stores the given reference, not a copy, and the field stays null until set, so
	 * callers should check before iterating.
	 */
	private List<VitaminBean> questionList;

}
