package com.symetro.entity;

/**
 * Holds one search result row. Every value except stockNum is kept as text, so numeric values must
 * be parsed by the caller. Any field stays null until its setter runs.
 */
public class SerchList1 {
	/**
	 * @return the fimg
	 */
	public String getFimg() {
		return fimg;
	}

	/**
	 * @param fimg
	 *            the fimg to set
	 */
	public void setFimg(String fimg) {
		this.fimg = fimg;
	}

	/**
	 * @return the img
	 */
	public String getImg() {
		return img;
	}

	/**
	 * @param img
	 *            the img to set
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * @return the collectnum
	 */
	public String getCollectnum() {
		return collectnum;
	}

	/**
	 * @param collectnum
	 *            the collectnum to set
	 */
	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	/**
	 * @return the isotc
	 */
	public String getIsotc() {
		return isotc;
	}

	/**
	 * @param isotc
	 *            the isotc to set
	 */
	public void setIsotc(String isotc) {
		this.isotc = isotc;
	}

	/**
	 * @return the medicinetype
	 */
	public String getMedicinetype() {
		return medicinetype;
	}

	/**
	 * @param medicinetype
	 *            the medicinetype to set
	 */
	public void setMedicinetype(String medicinetype) {
		this.medicinetype = medicinetype;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the iscollect
	 */
	public String getIscollect() {
		// Returned as a String, so any test on it is a text comparison. No boolean conversion
		// happens here.
		return iscollect;
	}

	/**
	 * @param iscollect
	 *            the iscollect to set
	 */
	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	/**
	 * @return the dataid
	 */
	public String getDataid() {
		return dataid;
	}

	/**
	 * @param dataid
	 *            the dataid to set
	 */
	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	/**
	 * @return the isinsurance
	 */
	public String getIsinsurance() {
		return isinsurance;
	}

	/**
	 * @param isinsurance
	 *            the isinsurance to set
	 */
	public void setIsinsurance(String isinsurance) {
		this.isinsurance = isinsurance;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		// The price is text, not a number. Parse it before comparing or summing, and expect null
		// or text that is not a number.
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the effect
	 */
	public String getEffect() {
		return effect;
	}

	/**
	 * @param effect
	 *            the effect to set
	 */
	public void setEffect(String effect) {
		this.effect = effect;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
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
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the index_name
	 */
	public String getIndex_name() {
		return index_name;
	}

	/**
	 * @param index_name
	 *            the index_name to set
	 */
	public void setIndex_name(String index_name) {
		this.index_name = index_name;
	}

	/**
	 * @return the guige
	 */
	public String getGuige() {
		return guige;
	}

	/**
	 * @param guige
	 *            the guige to set
	 */
	public void setGuige(String guige) {
		this.guige = guige;
	}

	/**
	 * @return the stockNum
	 */
	public Integer getStockNum() {
		// Returns null when stockNum was never set. Unboxing that into an int throws
		// NullPointerException, so check for null before arithmetic.
		return stockNum;
	}

	/**
	 * @param stockNum
	 *            the stockNum to set
	 */
	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	/**
	 * 图片
	 */
	private String fimg;
	private String img;
	private String collectnum;
	private String isotc;
	private String medicinetype;
	private String type;
	private String content;
	private String iscollect;
	private String dataid;
	private String isinsurance;
	private String price;
	private String effect;
	private String name;
	private String company;
	private String id;
	private String tag;
	private String index_name;
	/**
	 * 规格
	 */
	private String guige;
	/**
	 * A boxed Integer rather than an int, so an absent value stays null instead of reading as 0.
	 */
	private Integer stockNum;

	@Override
	public String toString() {
		// Lists every field, including stockNum. A field added to the class must be added here
		// too, or it will be missing from this output. Unset fields print as "null".
		return "SerchList [fimg=" + fimg + ", img=" + img + ", collectnum="
				+ collectnum + ", isotc=" + isotc + ", medicinetype="
				+ medicinetype + ", type=" + type + ", content=" + content
				+ ", iscollect=" + iscollect + ", dataid=" + dataid
				+ ", isinsurance=" + isinsurance + ", price=" + price
				+ ", effect=" + effect + ", name=" + name + ", company="
				+ company + ", id=" + id + ", tag=" + tag + ", index_name="
				+ index_name + ", guige=" + guige + ", stockNum=" + stockNum
				+ "]";
	}

}
