/*
 * Groups lists of ZclsMedicines and ZclsSymptoms with the same four text fields that ZCLSTest
 * carries, but without the user, test type and picture ids. Every field starts null and is set
 * through its setter, and the list getters return the stored lists themselves.
 */
package com.symetro.entity;

import java.util.List;

public class ZiCedate {
	 private List<ZclsMedicines> zclsMedicines;
	    private List<ZclsSymptoms> zclsSymptoms;
	    private String diseaseData;
	    private String personalData;
	    private String diseaseCode;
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
		public String getDiseaseCode() {
			return diseaseCode;
		}
		public void setDiseaseCode(String diseaseCode) {
			this.diseaseCode = diseaseCode;
		}
		public String getReportType() {
			return reportType;
		}
		public void setReportType(String reportType) {
			this.reportType = reportType;
		}
		public List<ZclsMedicines> getZclsMedicines() {
			return zclsMedicines;
		}
		public void setZclsMedicines(List<ZclsMedicines> zclsMedicines) {
			this.zclsMedicines = zclsMedicines;
		}
		public List<ZclsSymptoms> getZclsSymptoms() {
			return zclsSymptoms;
		}
		public void setZclsSymptoms(List<ZclsSymptoms> zclsSymptoms) {
			this.zclsSymptoms = zclsSymptoms;
		}
		/**
		 * Nested lists print through List.toString, so each element appears in its own bracketed
		 * ZclsMedicines or ZclsSymptoms form. Unset fields show as null.
		 */
		@Override
		public String toString() {
			return "ZiCedate [zclsMedicines=" + zclsMedicines
					+ ", zclsSymptoms=" + zclsSymptoms + ", diseaseData="
					+ diseaseData + ", personalData=" + personalData
					+ ", diseaseCode=" + diseaseCode + ", reportType="
					+ reportType + "]";
		}
	    
	    
}
