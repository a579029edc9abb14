/*
 * Mutable carrier for one medicine-search result: the asking user, the test and picture numbers,
 * the disease name and code, two descriptive text blocks, and the related medicine and symptom
 * lists. It is filled by the all-argument constructor or by the setters. toString builds
 * '#'-quoted text in which each ZCLSMedicine is nested through its own toString.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 商业用药搜索
 */
public class ZCLSTest {
    
	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 检测编号
	 */
	private int testType;
	/**
	 * 查询的图片编号
	 */
	private int logoId;
	/**
	 * 所查询的疾病名称
	 */
	private String diseaseName;
	/**
	 * 所搜索疾病对应的药品
	 */
	private List<ZCLSMedicine> zclsMedicines;
	/**
	 * 所查询疾病对应的症状
	 */
	private List<ZCLSSymptom> zclsSymptoms;
	/**
	 * 疾病详情如（32岁 女性 体质76分 ； 未正常 阳虚）
	 */
	private String diseaseData;
	/**
	 * 个人详情如（身体质量指数BMI 为20.76；标准体重约为：56kg，当前体重：55.5kg；血压：收缩压120，脉压45；血脂：总胆固醇 5，甘油三酯1.7，高密度脂蛋白1.5，低密度脂蛋白1.2，血糖4.6）
	 */
	private String personalData;
	/**
	 * 所查询的疾病
	 */
	private String diseaseCode;
	/**
	 * 问诊-‘是’或‘否’
	 * 脉诊-‘81.25’
	 */
	private String reportType;

	public String getDiseaseData() {
		return diseaseData;
	}
	public void setDiseaseData(String diseaseData) {
		this.diseaseData = diseaseData;
	}
	public String getPersonalData() {
		return personalData;
	}
	public void setPersonalData(String personalData) {
		this.personalData = personalData;
	}
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public String getDiseaseCode() {
		return diseaseCode;
	}
	public void setDiseaseCode(String diseaseCode) {
		this.diseaseCode = diseaseCode;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int mUserId) {
		userId = mUserId;
	}
	public int getTestType() {
		return testType;
	}
	public void setTestType(int mTestType) {
		testType = mTestType;
	}
	public int getLogoId() {
		return logoId;
	}
	public void setLogoId(int mLogoId) {
		logoId = mLogoId;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String mDiseaseName) {
		diseaseName = mDiseaseName;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<ZCLSMedicine> getZclsMedicines() {
		return zclsMedicines;
	}
	public void setZclsMedicines(List<ZCLSMedicine> mZclsMedicines) {
		zclsMedicines = mZclsMedicines;
	}
	public List<ZCLSSymptom> getZclsSymptoms() {
		return zclsSymptoms;
	}
	public void setZclsSymptoms(List<ZCLSSymptom> mZclsSymptoms) {
		zclsSymptoms = mZclsSymptoms;
	}
	/**
	 * Strings are wrapped in '#' marks, while the two lists go in through List.toString as
	 * bracketed, comma-separated element text. A list that was never set prints as the bare word
	 * null.
	 */
	@Override
	public String toString() {
		return "{#userId#:"+userId+",#testType#:"+testType+",#logoId#:"+logoId+
				",#diseaseName#:#"+diseaseName+"#,#zclsMedicines#:"+zclsMedicines+",#zclsSymptoms#:"+zclsSymptoms+
				",#diseaseData#:#"+diseaseData+"#, #personalData#:#"+personalData+"#, #reportType#:#"+reportType+"#, #diseaseCode#:#"+diseaseCode+"#}";
	}
	/**
	 * Parameters follow field order except that the four trailing strings come after the lists.
	 * The lists are kept by reference and are not copied.
	 */
	public ZCLSTest(int mUserId, int mTestType, int mLogoId,
			String mDiseaseName, List<ZCLSMedicine> mZclsMedicines,
			List<ZCLSSymptom> mZclsSymptoms, String pDiseaseData, String pPersonalData, String pReportType, String pDiseaseCode) {
		super();
		userId = mUserId;
		testType = mTestType;
		logoId = mLogoId;
		diseaseName = mDiseaseName;
		zclsMedicines = mZclsMedicines;
		zclsSymptoms = mZclsSymptoms;
		diseaseData = pDiseaseData;
		personalData = pPersonalData;
		reportType = pReportType;
		diseaseCode = pDiseaseCode;
	}  
	
	
}
