/*
 * Holds a MedicineTopic, one MedicineTopicLog and a Page of MedicineTopicLog entries in one
 * object. Each field starts null until its setter is called.
 */
package com.symetro.entity;

public class Datapj {
	private MedicineTopic medicineTopic;
	private MedicineTopicLog medicineTopicLog;
	private Page<MedicineTopicLog> page;
	
	
	public MedicineTopic getMedicineTopic() {
		return medicineTopic;
	}
	public void setMedicineTopic(MedicineTopic medicineTopic) {
		this.medicineTopic = medicineTopic;
	}
	public MedicineTopicLog getMedicineTopicLog() {
		return medicineTopicLog;
	}
	public void setMedicineTopicLog(MedicineTopicLog medicineTopicLog) {
		this.medicineTopicLog = medicineTopicLog;
	}
	public Page<MedicineTopicLog> getPage() {
		return page;
	}
	public void setPage(Page<MedicineTopicLog> page) {
		this.page = page;
	}
	/**
	 * Prints the three fields through their own toString, so an unset field appears as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "Datapj [medicineTopic=" + medicineTopic
				+ ", medicineTopicLog=" + medicineTopicLog + ", page=" + page
				+ "]";
	}
	
	
}
