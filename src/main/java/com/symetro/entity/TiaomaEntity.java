package com.symetro.entity;

import java.io.Serializable;

/**
 * 晒药条码
 * 
 */
public class TiaomaEntity implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @return the agencyQuantity
	 */
	public String getAgencyQuantity() {
		return agencyQuantity;
	}

	/**
	 * @param agencyQuantity
	 *            the agencyQuantity to set
	 */
	public void setAgencyQuantity(String agencyQuantity) {
		this.agencyQuantity = agencyQuantity;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode
	 *            the barcode to set
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the confirmFile
	 */
	public String getConfirmFile() {
		return confirmFile;
	}

	/**
	 * @param confirmFile
	 *            the confirmFile to set
	 */
	public void setConfirmFile(String confirmFile) {
		this.confirmFile = confirmFile;
	}

	/**
	 * @return the costPrice
	 */
	public String getCostPrice() {
		return costPrice;
	}

	/**
	 * @param costPrice
	 *            the costPrice to set
	 */
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * @return the drugName
	 */
	public String getDrugName() {
		return drugName;
	}

	/**
	 * @param drugName
	 *            the drugName to set
	 */
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	/**
	 * @return the generalPrice
	 */
	public String getGeneralPrice() {
		return generalPrice;
	}

	/**
	 * @param generalPrice
	 *            the generalPrice to set
	 */
	public void setGeneralPrice(String generalPrice) {
		this.generalPrice = generalPrice;
	}

	/**
	 * @return the highestQuantity
	 */
	public String getHighestQuantity() {
		return highestQuantity;
	}

	/**
	 * @param highestQuantity
	 *            the highestQuantity to set
	 */
	public void setHighestQuantity(String highestQuantity) {
		this.highestQuantity = highestQuantity;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the ifbasedrug
	 */
	public String getIfbasedrug() {
		return ifbasedrug;
	}

	/**
	 * @param ifbasedrug
	 *            the ifbasedrug to set
	 */
	public void setIfbasedrug(String ifbasedrug) {
		this.ifbasedrug = ifbasedrug;
	}

	/**
	 * @return the ifOTC
	 */
	public String getIfOTC() {
		return ifOTC;
	}

	/**
	 * @param ifOTC
	 *            the ifOTC to set
	 */
	public void setIfOTC(String ifOTC) {
		this.ifOTC = ifOTC;
	}

	/**
	 * @return the lowestQuantity
	 */
	public String getLowestQuantity() {
		return lowestQuantity;
	}

	/**
	 * @param lowestQuantity
	 *            the lowestQuantity to set
	 */
	public void setLowestQuantity(String lowestQuantity) {
		this.lowestQuantity = lowestQuantity;
	}

	/**
	 * @return the normalPrice
	 */
	public String getNormalPrice() {
		return normalPrice;
	}

	/**
	 * @param normalPrice
	 *            the normalPrice to set
	 */
	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	/**
	 * @return the originalArea
	 */
	public String getOriginalArea() {
		return originalArea;
	}

	/**
	 * @param originalArea
	 *            the originalArea to set
	 */
	public void setOriginalArea(String originalArea) {
		this.originalArea = originalArea;
	}

	/**
	 * @return the pendingQuantity
	 */
	public String getPendingQuantity() {
		return pendingQuantity;
	}

	/**
	 * @param pendingQuantity
	 *            the pendingQuantity to set
	 */
	public void setPendingQuantity(String pendingQuantity) {
		this.pendingQuantity = pendingQuantity;
	}

	/**
	 * @return the producer
	 */
	public String getProducer() {
		return producer;
	}

	/**
	 * @param producer
	 *            the producer to set
	 */
	public void setProducer(String producer) {
		this.producer = producer;
	}

	/**
	 * @return the specialPrice
	 */
	public String getSpecialPrice() {
		return specialPrice;
	}

	/**
	 * @param specialPrice
	 *            the specialPrice to set
	 */
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	/**
	 * @return the specification
	 */
	public String getSpecification() {
		return specification;
	}

	/**
	 * @param specification
	 *            the specification to set
	 */
	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/**
	 * @return the storePrice
	 */
	public String getStorePrice() {
		return storePrice;
	}

	/**
	 * @param storePrice
	 *            the storePrice to set
	 */
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}

	/**
	 * @return the supplier
	 */
	public String getSupplier() {
		return supplier;
	}

	/**
	 * @param supplier
	 *            the supplier to set
	 */
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	/**
	 * @return the taxRate
	 */
	public String getTaxRate() {
		return taxRate;
	}

	/**
	 * @param taxRate
	 *            the taxRate to set
	 */
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	/**
	 * @return the totalQuantity
	 */
	public String getTotalQuantity() {
		return totalQuantity;
	}

	/**
	 * @param totalQuantity
	 *            the totalQuantity to set
	 */
	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static accessor for the serialization constant. It reads no instance state.
		return serialVersionUID;
	}

	/**
	 * @param agencyQuantity
	 * @param barcode
	 * @param confirmFile
	 * @param costPrice
	 * @param drugName
	 * @param generalPrice
	 * @param highestQuantity
	 * @param id
	 * @param ifbasedrug
	 * @param ifOTC
	 * @param lowestQuantity
	 * @param normalPrice
	 * @param originalArea
	 * @param pendingQuantity
	 * @param producer
	 * @param specialPrice
	 * @param specification
	 * @param storePrice
	 * @param supplier
	 * @param taxRate
	 * @param totalQuantity
	 * @param unit
	 */
	public TiaomaEntity(String agencyQuantity, String barcode,
			String confirmFile, String costPrice, String drugName,
			String generalPrice, String highestQuantity, String id,
			String ifbasedrug, String ifOTC, String lowestQuantity,
			String normalPrice, String originalArea, String pendingQuantity,
			String producer, String specialPrice, String specification,
			String storePrice, String supplier, String taxRate,
			String totalQuantity, String unit) {
		// All twenty-two parameters are Strings assigned by position, so passing two in swapped
		// order still compiles and stores each in the other's field. The order is alphabetical by
		// field name, matching the getters.
		super();
		this.agencyQuantity = agencyQuantity;
		this.barcode = barcode;
		this.confirmFile = confirmFile;
		this.costPrice = costPrice;
		this.drugName = drugName;
		this.generalPrice = generalPrice;
		this.highestQuantity = highestQuantity;
		this.id = id;
		this.ifbasedrug = ifbasedrug;
		this.ifOTC = ifOTC;
		this.lowestQuantity = lowestQuantity;
		this.normalPrice = normalPrice;
		this.originalArea = originalArea;
		this.pendingQuantity = pendingQuantity;
		this.producer = producer;
		this.specialPrice = specialPrice;
		this.specification = specification;
		this.storePrice = storePrice;
		this.supplier = supplier;
		this.taxRate = taxRate;
		this.totalQuantity = totalQuantity;
		this.unit = unit;
	}

	/**
	 * Leaves every field null, so values arrive only through the setters.
	 */
	public TiaomaEntity() {
		super();
	}

	@Override
	public String toString() {
		// Prints all twenty-two fields in constructor order, with nulls shown as "null". A new
		// field must be added here as well.
		return "Tiaoma [agencyQuantity=" + agencyQuantity + ", barcode="
				+ barcode + ", confirmFile=" + confirmFile + ", costPrice="
				+ costPrice + ", drugName=" + drugName + ", generalPrice="
				+ generalPrice + ", highestQuantity=" + highestQuantity
				+ ", id=" + id + ", ifbasedrug=" + ifbasedrug + ", ifOTC="
				+ ifOTC + ", lowestQuantity=" + lowestQuantity
				+ ", normalPrice=" + normalPrice + ", originalArea="
				+ originalArea + ", pendingQuantity=" + pendingQuantity
				+ ", producer=" + producer + ", specialPrice=" + specialPrice
				+ ", specification=" + specification + ", storePrice="
				+ storePrice + ", supplier=" + supplier + ", taxRate="
				+ taxRate + ", totalQuantity=" + totalQuantity + ", unit="
				+ unit + "]";
	}

	/**
	 * All prices, quantities and the tax rate are held as Strings. Parse them before arithmetic,
	 * and expect null or text that is not a number.
	 */
	private String agencyQuantity;
	private String barcode;
	private String confirmFile;
	/**
	 * 成本价格
	 */
	private String costPrice;
	/**
	 * 药品名称
	 */
	private String drugName;
	/**
	 * generalPrice, normalPrice and storePrice are separate text values. No relation between them,
	 * or to costPrice and specialPrice, is enforced.
	 */
	private String generalPrice;
	/**
	 * highestQuantity and lowestQuantity are not checked against each other. totalQuantity is not
	 * derived from agencyQuantity or pendingQuantity; each holds whatever was set.
	 */
	private String highestQuantity;
	private String id;
	private String ifbasedrug;
	/**
	 * ifbasedrug and ifOTC are text, not booleans, so tests on them are string comparisons.
	 */
	private String ifOTC;
	private String lowestQuantity;
	private String normalPrice;
	private String originalArea;
	private String pendingQuantity;
	private String producer;
	/**
	 * 特价
	 */
	private String specialPrice;
	/**
	 * 规格
	 */
	private String specification;
	private String storePrice;
	/**
	 * 供货商
	 */
	private String supplier;
	/**
	 * Text whose format is not fixed here, so parsing must match whatever the source supplies.
	 */
	private String taxRate;
	/**
	 * 总数量
	 */
	private String totalQuantity;
	/**
	 * 单位
	 */
	private String unit;

}
