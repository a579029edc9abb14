/*
 * Serializable bean of twelve String fields describing one medicine, from medicineId and
 * medicineName through purchaseLink, medicineCategory, dosageId, untowardReaction, composition and
 * function to description. Every field is read and written through matching accessors with no
 * parsing or validation, so null, empty or malformed text is stored unchanged. No toString
 * override is declared, so logging an instance prints only the default class name and hash.
 */
package com.symetro.entity;

import java.io.Serializable;

public class DrugEntity implements Serializable {

	/**
	 * Fixed version id lets serialized instances still deserialize after compatible field changes;
	 * changing it makes previously serialized forms unreadable.
	 */
	private static final long serialVersionUID = -2908757535861205321L;
	private String medicineId;
	private String  medicineName;
	private String  imagePath;
	private String  purchaseLink;
	private String  medicineCategory;
	private String  symptomSunCategory;
	private String  dosageId;
	private String  untowardReaction;
	private String  composition;
	private String  function;
	/**
	 * ismajor is a String rather than a boolean, so whatever text is set is kept as is and callers
	 * must compare the text themselves.
	 */
	private String  ismajor;
	private String  description;
	
	public String getMedicineId() {
		return medicineId;
	}
	public void setMedicineId(String medicineId) {
		this.medicineId = medicineId;
	}
	public String getMedicineName() {
		return medicineName;
	}
	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getPurchaseLink() {
		return purchaseLink;
	}
	public void setPurchaseLink(String purchaseLink) {
		this.purchaseLink = purchaseLink;
	}
	public String getMedicineCategory() {
		return medicineCategory;
	}
	public void setMedicineCategory(String medicineCategory) {
		this.medicineCategory = medicineCategory;
	}
	public String getSymptomSunCategory() {
		return symptomSunCategory;
	}
	public void setSymptomSunCategory(String symptomSunCategory) {
		this.symptomSunCategory = symptomSunCategory;
	}
	public String getDosageId() {
		return dosageId;
	}
	public void setDosageId(String dosageId) {
		this.dosageId = dosageId;
	}
	public String getUntowardReaction() {
		return untowardReaction;
	}
	public void setUntowardReaction(String untowardReaction) {
		this.untowardReaction = untowardReaction;
	}
	public String getComposition() {
		return composition;
	}
	public void setComposition(String composition) {
		this.composition = composition;
	}
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getIsmajor() {
		return ismajor;
	}
	public void setIsmajor(String ismajor) {
		this.ismajor = ismajor;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
	
}
