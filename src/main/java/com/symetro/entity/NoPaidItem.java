/*
 * Carries one unpaid order: delivery details, status, order and shipment numbers, shop and invoice
 * data, points used and given, the money amounts, a creation time and the cart entries in the
 * order. Values are plain stored data with no derivation between them, so a total or status text
 * set here is never recomputed from the other fields.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 待付款订单实体类
 */
public class NoPaidItem {

	// 定单ID
	private String id;
	// 会员id
	private String userId;

	// 收件人地址ID
	private String addressId;
	// 收件人
	private String recever;
	// 收件人电话
	private String receverPhone;
	// 邮政编码
	private String postCode;
	// 详细地址
	private String addres;
	// 订单状态
	private String status;
	// 订单号
	private String orderNo;
	// 邮件公司
	private String postCompany;
	// 邮件编号
	private String postNo;
	// 订单备注
	private String remark;
	// 平台客服电话
	private String kfphone;
	// 商城id
	private String shopId;
	// 发票内容
	private String invoiceContent;
	// 使用的积分
	private Integer scoreNum;
	// 是否是积分商铺
	private Integer isScoreShop;
	// 兑换积分
	private Integer exchangeScore;
	// 使用积分抵现金额
	private float scoreMoney;
	// 送积分数量
	private Integer giveScoreNum;
	// 使用优惠券优惠金额
	private float couponMoney;
	// 优惠后商品总价
	private float productMoney;
	// 运费总额
	private float postMoney;
	// 订单总额
	private float totalMoney;
	// 用户组优惠额度
	private float yhAmount;

	// 下单时间
	private long createDate;

	// 该订单中包含的详情
	private List<ShoppingEntity> cartList;

	// 说明字段 状态的中文说明
	private String statusString;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPostCompany() {
		return postCompany;
	}

	public void setPostCompany(String postCompany) {
		this.postCompany = postCompany;
	}

	public String getPostNo() {
		return postNo;
	}

	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getKfphone() {
		return kfphone;
	}

	public void setKfphone(String kfphone) {
		this.kfphone = kfphone;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	/**
	 * Integer counts such as this one return null when never set, so unboxing the result into int
	 * throws NullPointerException.
	 */
	public Integer getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(Integer scoreNum) {
		this.scoreNum = scoreNum;
	}

	/**
	 * This flag is an Integer rather than a boolean, the class assigns no meaning to its values,
	 * and it may be null.
	 */
	public Integer getIsScoreShop() {
		return isScoreShop;
	}

	public void setIsScoreShop(Integer isScoreShop) {
		this.isScoreShop = isScoreShop;
	}

	public Integer getExchangeScore() {
		return exchangeScore;
	}

	public void setExchangeScore(Integer exchangeScore) {
		this.exchangeScore = exchangeScore;
	}

	/**
	 * Money amounts are float, which stores binary fractions, so a value like 0.1 is held only
	 * approximately and a sum of several amounts can differ slightly from the exact decimal.
	 */
	public float getScoreMoney() {
		return scoreMoney;
	}

	public void setScoreMoney(float scoreMoney) {
		this.scoreMoney = scoreMoney;
	}

	public Integer getGiveScoreNum() {
		return giveScoreNum;
	}

	public void setGiveScoreNum(Integer giveScoreNum) {
		this.giveScoreNum = giveScoreNum;
	}

	public float getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(float couponMoney) {
		this.couponMoney = couponMoney;
	}

	public float getProductMoney() {
		return productMoney;
	}

	public void setProductMoney(float productMoney) {
		this.productMoney = productMoney;
	}

	public float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(float postMoney) {
		this.postMoney = postMoney;
	}

	/**
	 * Returns the stored total as set. It is not computed from productMoney, postMoney,
	 * couponMoney, scoreMoney or yhAmount, so a caller who changes one of those must set the total
	 * again.
	 */
	public float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * Float fields start at 0.0, so an unset discount reads as zero rather than null, unlike the
	 * Integer fields.
	 */
	public float getYhAmount() {
		return yhAmount;
	}

	public void setYhAmount(float yhAmount) {
		this.yhAmount = yhAmount;
	}

	/**
	 * This long starts at 0 when unset, and the class gives it no unit, so its meaning depends on
	 * whoever sets it.
	 */
	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the stored list reference itself, so edits made through it change this order's
	 * entries. It is null until setCartList is called.
	 */
	public List<ShoppingEntity> getCartList() {
		return cartList;
	}

	public void setCartList(List<ShoppingEntity> cartList) {
		this.cartList = cartList;
	}

	/**
	 * This text is held apart from status, and setting status leaves it unchanged, so both must be
	 * updated together.
	 */
	public String getStatusString() {
		return statusString;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}

	/**
	 * Lists all twenty-eight fields. Float amounts print in Java's float format, so 3 appears as
	 * 3.0, and cartList prints through its own toString.
	 */
	@Override
	public String toString() {
		return "NoPaidItem [id=" + id + ", userId=" + userId + ", addressId=" + addressId + ", recever=" + recever
				+ ", receverPhone=" + receverPhone + ", postCode=" + postCode + ", addres=" + addres + ", status="
				+ status + ", orderNo=" + orderNo + ", postCompany=" + postCompany + ", postNo=" + postNo + ", remark="
				+ remark + ", kfphone=" + kfphone + ", shopId=" + shopId + ", invoiceContent=" + invoiceContent
				+ ", scoreNum=" + scoreNum + ", isScoreShop=" + isScoreShop + ", exchangeScore=" + exchangeScore
				+ ", scoreMoney=" + scoreMoney + ", giveScoreNum=" + giveScoreNum + ", couponMoney=" + couponMoney
				+ ", productMoney=" + productMoney + ", postMoney=" + postMoney + ", totalMoney=" + totalMoney
				+ ", yhAmount=" + yhAmount + ", createDate=" + createDate + ", cartList=" + cartList + ", statusString="
				+ statusString + "]";
	}

}
