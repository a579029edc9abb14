/*
 * Describes one drug row in a search list. Every field is a String except price, a primitive
 * float, and stockNum, an Integer; each getter and setter reads or writes one field with no
 * checks.
 */
package com.symetro.entity;

public class SerchList {

	private String fimg;
	
	private String img;
	
	private String collectnum;
	
	/**
	 * isotc and isinsurance are Strings, not booleans, so callers test them by string comparison,
	 * and a missing value reads null rather than false.
	 */
	private String isotc;
	
	private String medicinetype;
	
	private String type;
	
	private String content;
	
	private String iscollect; // 用户是否收藏
	
	private String dataid;
	
	private String isinsurance;
	
	/**
	 * A primitive float, so an unset price reads 0.0 and cannot be told apart from a real zero;
	 * values with many digits are rounded, so 16777217 is stored as 16777216.
	 */
	private float price;
	
	private String effect;
	
	private String name; // 药品通用名
	
	private String company;
	
	private String id; // 药品的编号
	
	private String tag; // 药品推荐标签
	
	private String index_name; // 药品品牌商品名
	
	private String guige;
	
	/**
	 * Unlike price, this is a boxed Integer: it stays null when the source leaves it out, and
	 * unboxing it then, as in int n = getStockNum(), throws NullPointerException.
	 */
	private Integer stockNum;

	public String getFimg() {
		return fimg;
	}

	public void setFimg(String fimg) {
		this.fimg = fimg;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	public String getIsotc() {
		return isotc;
	}

	public void setIsotc(String isotc) {
		this.isotc = isotc;
	}

	public String getMedicinetype() {
		return medicinetype;
	}

	public void setMedicinetype(String medicinetype) {
		this.medicinetype = medicinetype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getIsinsurance() {
		return isinsurance;
	}

	public void setIsinsurance(String isinsurance) {
		this.isinsurance = isinsurance;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIndex_name() {
		return index_name;
	}

	/**
	 * The accessors keep the underscore, so bean tools name this property index_name.
	 */
	public void setIndex_name(String index_name) {
		this.index_name = index_name;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public Integer getStockNum() {
		return stockNum;
	}

	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	@Override
	public String toString() {
		// Lists all nineteen fields in declaration order; price prints via Float.toString and a
		// null stockNum prints as null.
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
