/*
 * Serializable questionnaire detail for one disease: the disease id, a SelfDisease object and the
 * list of SelfDrugEntity questions.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class SelfDrugDetailEntity implements Serializable
{

	private static final long serialVersionUID = -8739412512059439173L;
	/**
	 * 疾病ID
	 */
	private String diseaseId;

	/**
	 * Serializing this object also writes disease and each question in the list, so SelfDisease
	 * and SelfDrugEntity must be serializable at runtime.
	 */
	private SelfDisease disease;
	/**
	 * 问卷问题
	 */
	private List<SelfDrugEntity> questionList;

	public String getDiseaseId()
	{
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId)
	{
		this.diseaseId = diseaseId;
	}

	public SelfDisease getDisease()
	{
		return disease;
	}

	public void setDisease(SelfDisease disease)
	{
		this.disease = disease;
	}

	public List<SelfDrugEntity> getQuestionList()
	{
		return questionList;
	}

	public void setQuestionList(List<SelfDrugEntity> questionList)
	{
		this.questionList = questionList;
	}

	@Override
	public String toString()
	{
		return "SelfDrugDetailEntity [diseaseId=" + diseaseId + ", disease=" + disease + ", questionList=" + questionList + "]";
	}

}
