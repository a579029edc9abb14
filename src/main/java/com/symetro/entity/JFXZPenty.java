/*
 * Holds testId, userId, logoId and testType as boxed Integers, diseaseName and createDate as
 * Strings, and img_res as a primitive int, with plain accessors and a toString that prints all
 * seven fields.
 */
package com.symetro.entity;

public class JFXZPenty {
	/**
	 * Boxed Integer fields start null, so unboxing an unset one, for example int t =
	 * getTestType(), throws NullPointerException.
	 */
	private Integer testId;
	private Integer userId;
	private Integer logoId;
	private Integer testType;
	private String diseaseName;
	private String createDate;
	/**
	 * img_res is a primitive int, so unlike the Integer fields above it reads 0 when never set.
	 */
	private int img_res;
	public Integer getTestId() {
		return testId;
	}
	public void setTestId(Integer testId) {
		this.testId = testId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getLogoId() {
		return logoId;
	}
	public void setLogoId(Integer logoId) {
		this.logoId = logoId;
	}
	public Integer getTestType() {
		return testType;
	}
	public void setTestType(Integer testType) {
		this.testType = testType;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public int getImg_res() {
		return img_res;
	}
	public void setImg_res(int img_res) {
		this.img_res = img_res;
	}
	@Override
	public String toString() {
		return "JFXZPenty [testId=" + testId + ", userId=" + userId
				+ ", logoId=" + logoId + ", testType=" + testType
				+ ", diseaseName=" + diseaseName + ", createDate=" + createDate
				+ ", img_res=" + img_res + "]";
	}
	
	
	
}
