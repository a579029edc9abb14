/*
 * Holds a self-check result on top of AnalyJsonEntity: disease and survey ids, a disease subtype,
 * per-medicine scores, the answered questions, a suggestion text and the best-fit medicines. It
 * stores data only; getters return the stored objects and lists without copying, and setters
 * replace them with no checks.
 */
package com.symetro.entity;

import java.util.List;

public class SelfDetailResultEntity extends AnalyJsonEntity
{
	private static final long serialVersionUID = 5534552979770659573L;
	/**
	 * 疾病ID
	 */
	private String diseaseId;
	/**
	 * 问卷结果ID
	 */
	private String surveyId;
	/**
	 * 疾病子类型
	 */
	private DiseaseSubType diseaseSubType;
	/**
	 * 药物得分
	 */
	private List<MedicineScores> medicineScores;
	/**
	 * 问诊回答的问题集合
	 */
	private List<DiseaseItems> diseaseItems;
	/**
	 * 用药建议
	 */
	private String medicineSuggestion;
	/***
	 *  符合的药物 
	 */
	private BestFitMedicines bestFitMedicines;

	public BestFitMedicines getBestFitMedicines()
	{
		return bestFitMedicines;
	}

	public void setBestFitMedicines(BestFitMedicines bestFitMedicines)
	{
		this.bestFitMedicines = bestFitMedicines;
	}

	public String getDiseaseId()
	{
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId)
	{
		this.diseaseId = diseaseId;
	}

	public String getSurveyId()
	{
		return surveyId;
	}

	public void setSurveyId(String surveyId)
	{
		this.surveyId = surveyId;
	}

	public DiseaseSubType getDiseaseSubType()
	{
		return diseaseSubType;
	}

	public void setDiseaseSubType(DiseaseSubType diseaseSubType)
	{
		this.diseaseSubType = diseaseSubType;
	}

	public List<MedicineScores> getMedicineScores()
	{
		return medicineScores;
	}

	/**
	 * Keeps the caller's list reference, so the order and contents of the scores are whatever the
	 * caller built.
	 */
	public void setMedicineScores(List<MedicineScores> medicineScores)
	{
		this.medicineScores = medicineScores;
	}

	public String getMedicineSuggestion()
	{
		return medicineSuggestion;
	}

	public void setMedicineSuggestion(String medicineSuggestion)
	{
		this.medicineSuggestion = medicineSuggestion;
	}

	public List<DiseaseItems> getDiseaseItems()
	{
		return diseaseItems;
	}

	public void setDiseaseItems(List<DiseaseItems> diseaseItems)
	{
		this.diseaseItems = diseaseItems;
	}

	@Override
	public String toString()
	{
		// Prints medicineSuggestion before diseaseItems, the reverse of their declaration order,
		// and leaves out everything inherited from AnalyJsonEntity; nested objects print through
		// their own toString.
		return "SelfDetailResultEntity [diseaseId=" + diseaseId + ", surveyId=" + surveyId + ", diseaseSubType=" + diseaseSubType + ", medicineScores=" + medicineScores + ", medicineSuggestion="
				+ medicineSuggestion + ", diseaseItems=" + diseaseItems + ", bestFitMedicines=" + bestFitMedicines + "]";
	}

}
