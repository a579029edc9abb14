/*
 * Describes one cart entry with string ids and name, Integer counts and prices, an isZuHe string,
 * a selected flag and a list of InCartList parts. Amounts are whole numbers in the smallest
 * currency unit, so an onePrice of 1250 stands for 12.50.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 购物车里的一个商品，价格以分为单位；组合商品的各件在 cartList 里
 */
public class ShoppingEntity {

	private String id;
	private String productId;
	private String productName;
	private String img;
	/**
	 * num through isScoreShop are boxed Integers, so each may be null; unboxing one that was never
	 * set throws NullPointerException.
	 */
	private Integer num;
	private Integer onePrice;
	private Integer zuHePrice;
	private Integer stockNum;
	private Integer exchangeScore;
	private Integer isScoreShop;
	/**
	 * A string, not a boolean; any check on it must compare text.
	 */
	private String isZuHe;
	/**
	 * Primitive boolean that starts false; isSelected is its getter, following the bean is-prefix
	 * rule.
	 */
	private boolean selected;
	/**
	 * Null until setCartList runs; the list is kept by reference, not copied.
	 */
	private List<InCartList> cartList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getOnePrice() {
		return onePrice;
	}

	public void setOnePrice(Integer onePrice) {
		this.onePrice = onePrice;
	}

	public Integer getZuHePrice() {
		return zuHePrice;
	}

	public void setZuHePrice(Integer zuHePrice) {
		this.zuHePrice = zuHePrice;
	}

	public Integer getStockNum() {
		return stockNum;
	}

	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	public Integer getExchangeScore() {
		return exchangeScore;
	}

	public void setExchangeScore(Integer exchangeScore) {
		this.exchangeScore = exchangeScore;
	}

	public Integer getIsScoreShop() {
		return isScoreShop;
	}

	public void setIsScoreShop(Integer isScoreShop) {
		this.isScoreShop = isScoreShop;
	}

	public String getIsZuHe() {
		return isZuHe;
	}

	public void setIsZuHe(String isZuHe) {
		this.isZuHe = isZuHe;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<InCartList> getCartList() {
		return cartList;
	}

	public void setCartList(List<InCartList> cartList) {
		this.cartList = cartList;
	}
}
