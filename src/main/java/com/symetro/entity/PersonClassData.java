/*
 * Carries one population-group classification: age range, sex, group type, common diseases,
 * symptoms, hazards, a plan, function text, health status, a score and a nested list of
 * HealthCarelist items. Symptoms are held twice, as a map and as a string, and the class keeps no
 * link between them. A caller that reads both must therefore fill both. Every accessor reads or
 * writes its field directly, with no checks.
 */
package com.symetro.entity;

import java.util.List;
import java.util.Map;

/**
 *  人群分类
 */
public class PersonClassData {
    private String id;//人群分类id    
    private String ageScope;//年龄范围 
    private String sex;//性别 
    private String personType;//人群类型 
    private String commonDisease;//常见疾病 
    /**
     * Held by reference: the getter returns the same map the setter received, so edits made by a
     * caller show up here.
     */
    private Map<String, String> sysmptomTest;//适用症状
    /**
     * Set independently of sysmptomTest; nothing here builds this string from the map or the map
     * from the string.
     */
    private String sysmptomTestString;//适用症状
    private String diseaseHazard;//疾病危害 
    private String plan;//解决方案 
    private String function;//功能与原理 
    private String status;//健康状况
    /**
     * Kept as a String, so any numeric use means the caller parses it first.
     */
    private String rulerScore;
    /**
     * Stored and returned by reference, with no copy and no null check.
     */
    private List<HealthCarelist> healthcareList;// 数据list(B人群、C指标)

    
    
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
	public Map<String, String> getSysmptomTest() {
		return sysmptomTest;
	}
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
	public String getPlan() {
		return plan;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	    
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRulerScore() {
		return rulerScore;
	}
	public void setRulerScore(String rulerScore) {
		this.rulerScore = rulerScore;
	}
	public List<HealthCarelist> getHealthcareList() {
		return healthcareList;
	}
	public void setHealthcareList(List<HealthCarelist> healthcareList) {
		this.healthcareList = healthcareList;
	}
	@Override
	public String toString() {
		// Map.toString and List.toString print the nested entries, so the output grows with the
		// symptom map and the healthcare list.
		return "PersonClassData [id=" + id + ", ageScope=" + ageScope + ", sex="
				+ sex + ", personType=" + personType + ", commonDisease="
				+ commonDisease + ", sysmptomTest=" + sysmptomTest
				+ ", sysmptomTestString=" + sysmptomTestString
				+ ", diseaseHazard=" + diseaseHazard + ", plan=" + plan
				+ ", function=" + function + ", status=" + status
				+ ", rulerScore=" + rulerScore + ", healthcareList="
				+ healthcareList + "]";
	}
    
    
}
