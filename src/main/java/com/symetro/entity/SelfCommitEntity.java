/*
 * Carries three results of a self-check submission: whether personal info is complete, a survey
 * result id and a disease id.
 */
package com.symetro.entity;

public class SelfCommitEntity
{
	/**
	 * 个人信息是否完善
	 */
	private boolean isPersonalInfoComplete;
	/**
	 * 调查表id
	 */
	private String surveyResultId;
	/**
	 * 疾病id
	 */
	private String diseaseId;

	/**
	 * Bean tools read this pair as a property named personalInfoComplete, while mapping by field
	 * name uses isPersonalInfoComplete; an unset value is false.
	 */
	public boolean isPersonalInfoComplete()
	{
		return isPersonalInfoComplete;
	}

	public void setPersonalInfoComplete(boolean isPersonalInfoComplete)
	{
		this.isPersonalInfoComplete = isPersonalInfoComplete;
	}

	public String getSurveyResultId()
	{
		return surveyResultId;
	}

	public void setSurveyResultId(String surveyResultId)
	{
		this.surveyResultId = surveyResultId;
	}

	public String getDiseaseId()
	{
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId)
	{
		this.diseaseId = diseaseId;
	}

	@Override
	public String toString()
	{
		return "SelfCommitEntity [isPersonalInfoComplete=" + isPersonalInfoComplete + ", surveyResultId=" + surveyResultId + ", diseaseId=" + diseaseId + "]";
	}

}
