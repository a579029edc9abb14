/*
 * Plain bean for one favourited medicine record. It holds the ids favoriteId and userId, the int
 * codes medicineChannel, osType and status, a price as both an int and medicinePriceString,
 * disease and medicine texts and URLs, and createDate and updateDate as Strings. Nothing is
 * converted or validated; the int price and its String form are set independently, so nothing here
 * keeps them in agreement. toString lists all seventeen fields in declaration order.
 */
package com.symetro.entity;

public class FavoriteMedicine {

	/**
	 * Primitive int fields default to 0, so an unset id or code reads as 0 rather than null and
	 * cannot be told apart from a real 0.
	 */
	private int favoriteId;
	private int userId;
	/**
	 * medicineChannel is an int code while medicineChennalName holds text; the two are set
	 * separately and this class has no mapping between them.
	 */
	private int medicineChannel;
	private int osType;
	/**
	 * medicinePrice and medicinePriceString are separate copies of the price; setting one leaves
	 * the other unchanged, so a caller changing the price must update both.
	 */
	private int medicinePrice;
	private String medicinePriceString;
	private int status;
	private String diseaseCode;
	private String medicineName;
	private String diseaseIntro;
	private String medicinePhotoUrl;
	private String medicinePayUrl;
	private String medicineIntro;
	private String medicineChennalName;
	private String diseaseName;
	/**
	 * Dates are plain Strings with no parsing, so their format is whatever the caller supplies and
	 * any ordering by them is textual, not chronological.
	 */
	private String updateDate;
	private String  createDate;

	
	public int getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getMedicineChannel() {
		return medicineChannel;
	}
	public void setMedicineChannel(int medicineChannel) {
		this.medicineChannel = medicineChannel;
	}
	public int getOsType() {
		return osType;
	}
	public void setOsType(int osType) {
		this.osType = osType;
	}
	public int getMedicinePrice() {
		return medicinePrice;
	}
	public void setMedicinePrice(int medicinePrice) {
		this.medicinePrice = medicinePrice;
	}
	public String getMedicinePriceString() {
		return medicinePriceString;
	}
	public void setMedicinePriceString(String medicinePriceString) {
		this.medicinePriceString = medicinePriceString;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDiseaseCode() {
		return diseaseCode;
	}
	public void setDiseaseCode(String diseaseCode) {
		this.diseaseCode = diseaseCode;
	}
	public String getMedicineName() {
		return medicineName;
	}
	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}
	public String getDiseaseIntro() {
		return diseaseIntro;
	}
	public void setDiseaseIntro(String diseaseIntro) {
		this.diseaseIntro = diseaseIntro;
	}
	public String getMedicinePhotoUrl() {
		return medicinePhotoUrl;
	}
	public void setMedicinePhotoUrl(String medicinePhotoUrl) {
		this.medicinePhotoUrl = medicinePhotoUrl;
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
		this.medicineIntro = medicineIntro;
	}
	public String getMedicineChennalName() {
		return medicineChennalName;
	}
	public void setMedicineChennalName(String medicineChennalName) {
		this.medicineChennalName = medicineChennalName;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * Null Strings print as the word null and the ints print as numbers, so the output also shows
	 * which text fields were never filled.
	 */
	@Override
	public String toString() {
		return "FavoriteMedicine [favoriteId=" + favoriteId + ", userId="
				+ userId + ", medicineChannel=" + medicineChannel
				+ ", osType=" + osType + ", medicinePrice=" + medicinePrice
				+ ", medicinePriceString=" + medicinePriceString + ", status="
				+ status + ", diseaseCode=" + diseaseCode + ", medicineName="
				+ medicineName + ", diseaseIntro=" + diseaseIntro
				+ ", medicinePhotoUrl=" + medicinePhotoUrl + ", medicinePayUrl="
				+ medicinePayUrl + ", medicineIntro=" + medicineIntro
				+ ", medicineChennalName=" + medicineChennalName
				+ ", diseaseName=" + diseaseName + ", updateDate=" + updateDate
				+ ", createDate=" + createDate + "]";
	}
	
	
}
