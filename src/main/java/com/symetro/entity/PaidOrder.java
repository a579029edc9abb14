/*
 * Holds one order record as a mutable bean: receiver and address details, a string status code,
 * point and money amounts, a creation time in two forms, and the list of cart items it covers.
 * Each field is read and written only through its own getter and setter, and no method computes
 * one field from another. Totals, the display strings and the status text therefore agree only if
 * callers set them together. toString joins every field into one line, and this includes each cart
 * item's own toString.
 */
package com.symetro.entity;

import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-argument one and every field starts as
 * null, or 0 for createDate.
 */
public class PaidOrder {

	private String id ;
	private String userId ;// 用户编号
	private String addressId ;// 地址编号
	private String recever ;// 收货人
	private String receverPhone ;// 收货人手机号码
	private String postCode ;// 邮编
	private String addres ;// 地址
	private String orderNo;// 订单号
	/**
	 * Kept as a String, so checks against the codes listed here need string equality, not numeric
	 * comparison, and setStatus takes any value without a range check.
	 */
	private String status ;// 付款状态,1:未付款，2：已付款；3：已确认；4：已配货；5：已出库；6：已配送；7：已收货；8：已评价
	/**
	 * The point and money fields are boxed Integers that stay null until set, and unboxing a null
	 * one in int arithmetic throws NullPointerException.
	 */
	private Integer scoreNum;//本次消费积分扣除
    private Integer scoreMoney;//积分抵扣金额
    private Integer giveScoreNum;//本次消费赠送的积分数量
    /**
     * Stored as a String, unlike createDate, which is a long.
     */
    private String autoDeleteTime;//自动删除时间
    private Integer couponMoney;// 优惠金额
	private Integer productMoney;// 购物总金额
	private Integer postMoney;// 邮费
	/**
	 * Stored as given: nothing in this class adds productMoney and postMoney or subtracts
	 * couponMoney or scoreMoney to produce it.
	 */
	private Integer totalMoney;// 总金额
	/**
	 * A primitive long, so an order never given a time reads 0 and cannot be told apart from one
	 * set to 0.
	 */
	private long createDate;//创建时间
	private List<ShoppingEntity> cartList;
	/**
	 * Set on its own; nothing here formats createDate into this string, so the two can disagree.
	 */
	private String createDateString;//显示用创建时间
	/**
	 * Display text for status, filled separately and never derived from status in this class.
	 */
	private String statusString;
	private String shopId ;// 购物车店铺编号
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getRecever() {
		return recever;
	}
	public void setRecever(String recever) {
		this.recever = recever;
	}
	public String getReceverPhone() {
		return receverPhone;
	}
	public void setReceverPhone(String receverPhone) {
		this.receverPhone = receverPhone;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getAddres() {
		return addres;
	}
	public void setAddres(String addres) {
		this.addres = addres;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Integer getScoreNum() {
		return scoreNum;
	}
	public void setScoreNum(Integer scoreNum) {
		this.scoreNum = scoreNum;
	}
	public Integer getScoreMoney() {
		return scoreMoney;
	}
	public void setScoreMoney(Integer scoreMoney) {
		this.scoreMoney = scoreMoney;
	}
	public Integer getGiveScoreNum() {
		return giveScoreNum;
	}
	public void setGiveScoreNum(Integer giveScoreNum) {
		this.giveScoreNum = giveScoreNum;
	}
	public String getAutoDeleteTime() {
		return autoDeleteTime;
	}
	public void setAutoDeleteTime(String autoDeleteTime) {
		this.autoDeleteTime = autoDeleteTime;
	}
	public Integer getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(Integer couponMoney) {
		this.couponMoney = couponMoney;
	}
	public Integer getProductMoney() {
		return productMoney;
	}
	public void setProductMoney(Integer productMoney) {
		this.productMoney = productMoney;
	}
	public Integer getPostMoney() {
		return postMoney;
	}
	public void setPostMoney(Integer postMoney) {
		this.postMoney = postMoney;
	}
	public Integer getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(Integer totalMoney) {
		this.totalMoney = totalMoney;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * order's cart list.
	 */
	public List<ShoppingEntity> getCartList() {
		return cartList;
	}
	/**
	 * Keeps the caller's list by reference without copying it, and a null list is accepted.
	 */
	public void setCartList(List<ShoppingEntity> cartList) {
		this.cartList = cartList;
	}
	public String getCreateDateString() {
		return createDateString;
	}
	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}
	public String getStatusString() {
		return statusString;
	}
	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	@Override
	public String toString() {
		// The cartList part goes through List.toString, which calls each ShoppingEntity's
		// toString; a null list prints as null.
		return "PaidOrder [id=" + id + ", userId=" + userId + ", addressId=" + addressId + ", recever=" + recever
				+ ", receverPhone=" + receverPhone + ", postCode=" + postCode + ", addres=" + addres + ", orderNo="
				+ orderNo + ", status=" + status + ", scoreNum=" + scoreNum + ", scoreMoney=" + scoreMoney
				+ ", giveScoreNum=" + giveScoreNum + ", autoDeleteTime=" + autoDeleteTime + ", couponMoney="
				+ couponMoney + ", productMoney=" + productMoney + ", postMoney=" + postMoney + ", totalMoney="
				+ totalMoney + ", createDate=" + createDate + ", cartList=" + cartList + ", createDateString="
				+ createDateString + ", statusString=" + statusString + ", shopId=" + shopId + "]";
	}

	
	
	
	
}
