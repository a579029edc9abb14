/*
 * Holds one history record as four strings plus a status string, each read and replaced through
 * its getter and setter. toString prints the four constructor values and leaves status out.
 */
package com.symetro.entity;

public class LishiEntity {
	private String status; // 状态码

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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

	private String diseaseData; // 自测健康类历史
	private String personalData; // 个人问卷类历史
	private String reportType; // 评测类历史
	private String diseaseCode;

	
	/**
	 * The only constructor takes the values in the order disease data, personal data, report type,
	 * disease code. status stays null until setStatus is called.
	 */
	public LishiEntity(String diseaseData, String personalData, String reportType, String diseaseCode) {
		super();
		this.diseaseData = diseaseData;
		this.personalData = personalData;
		this.reportType = reportType;
		this.diseaseCode = diseaseCode;
	}

	@Override
	public String toString() {
		return "LishiEntity [diseaseData=" + diseaseData + ", personalData=" + personalData + ", reportType="
				+ reportType + ", diseaseCode=" + diseaseCode + "]";
	}



	
}
