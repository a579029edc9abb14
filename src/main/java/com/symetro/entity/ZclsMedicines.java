/*
 * Bean for a medicine entry with the same six properties as ZCLSMedicine, but every one, ids
 * included, is typed as String, so values stay as text with no numeric parsing. It has only the
 * implicit no-argument constructor, so instances start empty and are filled through setters.
 * ZiCedate holds lists of it.
 */
package com.symetro.entity;

public class ZclsMedicines {
    private String medicineId;
    private String medicineIntro;
    private String medicineName;
    private String medicinePayUrl;
    private String medicinePhotoUrl;
    private String testId;

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicinePayUrl() {
        return medicinePayUrl;
    }

    public void setMedicinePayUrl(String medicinePayUrl) {
        this.medicinePayUrl = medicinePayUrl;
    }

    public String getMedicineIntro() {
        return medicineIntro;
    }

    public void setMedicineIntro(String medicineIntro) {
        this.medicineIntro=medicineIntro;
    }

    public String getMedicinePhotoUrl() {
        return medicinePhotoUrl;
    }

    public void setMedicinePhotoUrl(String medicinePhotoUrl) {
        this.medicinePhotoUrl=medicinePhotoUrl;
    }

	@Override
	public String toString() {
		// Prints each field as an unquoted name=value pair inside brackets. A null field shows as
		// null, and an empty one shows nothing after the equals sign.
		return "ZclsMedicines [medicineId=" + medicineId + ", testId="
				+ testId + ", medicineName=" + medicineName
				+ ", medicinePayUrl=" + medicinePayUrl + ", medicineIntro="
				+ medicineIntro + ", medicinePhotoUrl=" + medicinePhotoUrl
				+ "]";
	}

}
