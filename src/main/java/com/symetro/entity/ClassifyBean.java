/*
 * Holds one classification record: an id, age scope, sex, person type, common disease, disease id
 * and hazard as strings, plus symptom tests both as a string-to-string map and as a single string.
 * The map and the string are separate fields with separate setters, and nothing keeps them in
 * step, so a caller that updates one must update the other itself.
 */
package com.symetro.entity;

import java.util.Map;

public class ClassifyBean {
	private String id;// 自然码
	private String ageScope;
	private String sex;
	private String personType;
	private String commonDisease;
	private String diseaseId;
	private Map<String, String> sysmptomTest;
	private String sysmptomTestString;
	private String diseaseHazard;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgeScope() {
		return ageScope;
	}

	public void setAgeScope(String ageScope) {
		this.ageScope = ageScope;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCommonDisease() {
		return commonDisease;
	}

	public void setCommonDisease(String commonDisease) {
		this.commonDisease = commonDisease;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public Map<String, String> getSysmptomTest() {
		return sysmptomTest;
	}

	/**
	 * Stores the map reference, so later changes the caller makes to that map show up here too.
	 */
	public void setSysmptomTest(Map<String, String> sysmptomTest) {
		this.sysmptomTest = sysmptomTest;
	}

	public String getSysmptomTestString() {
		return sysmptomTestString;
	}

	public void setSysmptomTestString(String sysmptomTestString) {
		this.sysmptomTestString = sysmptomTestString;
	}

	public String getDiseaseHazard() {
		return diseaseHazard;
	}

	public void setDiseaseHazard(String diseaseHazard) {
		this.diseaseHazard = diseaseHazard;
	}

	@Override
	public String toString() {
		// The map prints through its own toString, and a null field prints as null.
		return "ClassifyBean [id=" + id + ", ageScope=" + ageScope + ", sex="
				+ sex + ", personType=" + personType + ", commonDisease="
				+ commonDisease + ", diseaseId=" + diseaseId
				+ ", sysmptomTest=" + sysmptomTest + ", sysmptomTestString="
				+ sysmptomTestString + ", diseaseHazard=" + diseaseHazard + "]";
	}

}
