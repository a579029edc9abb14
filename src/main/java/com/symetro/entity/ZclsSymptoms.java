/*
 * Bean for one symptom linked to a test by testId. It is built empty and filled through setters,
 * and ZiCedate holds lists of it.
 */
package com.symetro.entity;

public class ZclsSymptoms {
	/**
	 * The boxed Integer fields start as null rather than zero, so unboxing an unset value throws a
	 * NullPointerException.
	 */
	private Integer symptomId;

	private String symptomName;

	private Integer symptomType;

	private Integer testId;

	public Integer getSymptomId() {
		return symptomId;
	}

	public void setSymptomId(Integer symptomId) {
		this.symptomId = symptomId;
	}

	public Integer getSymptomType() {
		return symptomType;
	}

	public void setSymptomType(Integer symptomType) {
		this.symptomType = symptomType;
	}

	public Integer getTestId() {
		return testId;
	}

	public void setTestId(Integer testId) {
		this.testId = testId;
	}

	public String getSymptomName() {
		return symptomName;
	}

	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}

	@Override
	public String toString() {
		return "ZclsSymptoms [symptomId=" + symptomId + ", symptomType="
				+ symptomType + ", testId=" + testId + ", symptomName="
				+ symptomName + "]";
	}
	
}
