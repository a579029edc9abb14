/*
 * Serializable medicine bean with the same twelve String fields as DrugEntity plus principle,
 * recommend, link, advantage, indication, cid, id and price, twenty fields in all. Every field
 * except recommend is a String kept exactly as set; recommend is an int that reads 0 when never
 * set. cid, id and price are declared with getters only, so no method of this class writes them.
 * toString prints every field except cid, id and price.
 */
package com.symetro.entity;

import java.io.Serializable;

public class DurgEntity implements Serializable {

	/**
	 * Fixed version id lets serialized instances still deserialize after compatible field changes;
	 * altering it makes older serialized forms unreadable.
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
	private String  ismajor;
	private String  description;
	private String  principle ;
	/**
	 * Primitive int, so a recommend that was never set reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int recommend;
	private String link;
	private String advantage;
	private String indication;
	/**
	 * cid, id and price have no setters here, so they keep their default null unless assigned by
	 * means outside this class's methods.
	 */
	private String cid;
	private String id;
	private String price;

	/**
	 * Read-only accessors: code that must change cid, id or price cannot do it through this
	 * class's methods.
	 */
	public String getCid() {
		return cid;
	}
	public String getId() {
		return id;
	}
	public String getPrice() {
		return price;
	}
	
	
	public String getIndication() {
		return indication;
	}
	public void setIndication(String indication) {
		this.indication = indication;
	}
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public String getPrinciple() {
		return principle;
	}
	public void setPrinciple(String principle) {
		this.principle = principle;
	}
	public int getRecommend() {
		return recommend;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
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
	/**
	 * Concatenates fields in declaration order up to indication, leaving out cid, id and price;
	 * null Strings print as the word null and recommend prints as a number.
	 */
	@Override
	public String toString() {
		return "DurgEntity [medicineId=" + medicineId + ", medicineName="
				+ medicineName + ", imagePath=" + imagePath
				+ ", purchaseLink=" + purchaseLink + ", medicineCategory="
				+ medicineCategory + ", symptomSunCategory="
				+ symptomSunCategory + ", dosageId=" + dosageId
				+ ", untowardReaction=" + untowardReaction + ", composition="
				+ composition + ", function=" + function + ", ismajor="
				+ ismajor + ", description=" + description + ", principle="
				+ principle + ", recommend=" + recommend + ", link=" + link
				+ ", advantage=" + advantage + ", indication=" + indication
				+ "]";
	}


	
	
}
