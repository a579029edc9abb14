/*
 * Holds one drug product record: its name, unit, area, producer, five price fields, tax rate, OTC
 * and basic-drug flags, purchase limits, three stock figures, supplier, qualification file,
 * barcode, specification and an image path. Every number, prices and quantities included, is kept
 * as a String. Any comparison or arithmetic therefore needs the caller to parse it, and nothing
 * here checks the format. The two flags are primitive booleans that read false until set, so an
 * unset flag looks the same as an explicit false.
 */
package com.symetro.entity;

public class ScanResltEntity {
	
	private String id;
	private String drugName;//药品名称
	private String unit;//计量单位
	private String originalArea;//地区表参数
	private String producer;//生产单位
	/**
	 * Kept as a String, so "10.5" and "10.50" are unequal under equals although they name the same
	 * amount; the other price fields behave the same way.
	 */
	private String costPrice;//成本价
	private String generalPrice;//普通价
	private String storePrice;//专柜价
	private String normalPrice;//常规价
	private String specialPrice;//特价
	/**
	 * No format is fixed here; a percentage or a fraction is stored exactly as given.
	 */
	private String taxRate;//税率
	/**
	 * A primitive boolean, so a record whose flag was never set reads false, the same as one
	 * marked not OTC.
	 */
	private boolean ifOTC;//是否OTC
	private boolean ifbasedrug;//是否基药
	/**
	 * Nothing checks that lowestQuantity is at most highestQuantity, and comparing these as
	 * strings misorders numbers: "9".compareTo("10") is positive.
	 */
	private String highestQuantity;//最高限购量
	private String lowestQuantity;//最低起购量
	/**
	 * The three stock figures are independent Strings; the class keeps no relation between total,
	 * pending and virtual stock.
	 */
	private String totalQuantity;//总库存
	private String pendingQuantity;//待发货
	private String agencyQuantity;//虚拟库存
	private String supplier;//供应商
	private String confirmFile;//资质文件
	/**
	 * Stored as a String, which keeps any leading zeros that a numeric type would drop.
	 */
	private String barcode;//商品条码
	private String specification;//规格
	/**
	 * The capitalized field is reached through getUrl and setUrl, and toString labels it Url.
	 */
	private String Url;//二维码图片路径
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDrugName() {
		return drugName;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getOriginalArea() {
		return originalArea;
	}
	public void setOriginalArea(String originalArea) {
		this.originalArea = originalArea;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public String getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
	public String getGeneralPrice() {
		return generalPrice;
	}
	public void setGeneralPrice(String generalPrice) {
		this.generalPrice = generalPrice;
	}
	public String getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}
	public String getNormalPrice() {
		return normalPrice;
	}
	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
	public String getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}
	/**
	 * The boolean getters use the is prefix, so the bean properties are ifOTC and ifbasedrug.
	 */
	public boolean isIfOTC() {
		return ifOTC;
	}
	public void setIfOTC(boolean ifOTC) {
		this.ifOTC = ifOTC;
	}
	public boolean isIfbasedrug() {
		return ifbasedrug;
	}
	public void setIfbasedrug(boolean ifbasedrug) {
		this.ifbasedrug = ifbasedrug;
	}
	public String getHighestQuantity() {
		return highestQuantity;
	}
	public void setHighestQuantity(String highestQuantity) {
		this.highestQuantity = highestQuantity;
	}
	public String getLowestQuantity() {
		return lowestQuantity;
	}
	public void setLowestQuantity(String lowestQuantity) {
		this.lowestQuantity = lowestQuantity;
	}
	public String getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public String getPendingQuantity() {
		return pendingQuantity;
	}
	public void setPendingQuantity(String pendingQuantity) {
		this.pendingQuantity = pendingQuantity;
	}
	public String getAgencyQuantity() {
		return agencyQuantity;
	}
	public void setAgencyQuantity(String agencyQuantity) {
		this.agencyQuantity = agencyQuantity;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getConfirmFile() {
		return confirmFile;
	}
	public void setConfirmFile(String confirmFile) {
		this.confirmFile = confirmFile;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	@Override
	public String toString() {
		// Prints every field as stored, with the numeric strings shown exactly as they were set.
		return "ScanResltEntity [id=" + id + ", drugName=" + drugName
				+ ", unit=" + unit + ", originalArea=" + originalArea
				+ ", producer=" + producer + ", costPrice=" + costPrice
				+ ", generalPrice=" + generalPrice + ", storePrice="
				+ storePrice + ", normalPrice=" + normalPrice
				+ ", specialPrice=" + specialPrice + ", taxRate=" + taxRate
				+ ", ifOTC=" + ifOTC + ", ifbasedrug=" + ifbasedrug
				+ ", highestQuantity=" + highestQuantity + ", lowestQuantity="
				+ lowestQuantity + ", totalQuantity=" + totalQuantity
				+ ", pendingQuantity=" + pendingQuantity + ", agencyQuantity="
				+ agencyQuantity + ", supplier=" + supplier + ", confirmFile="
				+ confirmFile + ", barcode=" + barcode + ", specification="
				+ specification + ", Url=" + Url + "]";
	}
	
}
