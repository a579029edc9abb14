/*
 * Serializable detail record for one category: its id and name, a self-diagnosis guide link, a
 * symptom description, several treatment and guidance texts, an image path and a list of
 * DurgEntity items. It holds data only; each accessor reads or replaces one field with no checks.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class SeekDurgDetailEntity implements Serializable
{
	/**
	 * Keeping this number fixed lets serialized forms stay readable after compatible changes such
	 * as adding a field; changing it makes older serialized data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4955175288781321732L;

	/**
	 * 分类的id
	 */
	private String categoryId;
	/**
	 * 分类的名称
	 */
	private String categoryName;
	/**
	 * 自诊医护链接
	 */
	private String selfMedicineGuideLink;
	/**
	 * 症状的描述
	 */
	private String symptomDesc;
	/**
	 * 中医疗法
	 */
	private String chineseMedicalScience;
	/**
	 * 西医疗法
	 */
	private String westMedicalScience;
	/**
	 * 临床治疗
	 */
	private String clinicalTreatment;
	/**
	 * 康复指导
	 */
	private String guide;

	/**
	 * 图片URL
	 */
	private String imagePath;

	/**
	 * Serializing this object walks the list, so every DurgEntity in it must be serializable or
	 * writeObject throws NotSerializableException; a null list is written as null.
	 */
	private List<DurgEntity> meicineList;

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	public String getSelfMedicineGuideLink()
	{
		return selfMedicineGuideLink;
	}

	public void setSelfMedicineGuideLink(String selfMedicineGuideLink)
	{
		this.selfMedicineGuideLink = selfMedicineGuideLink;
	}

	public String getSymptomDesc()
	{
		return symptomDesc;
	}

	public void setSymptomDesc(String symptomDesc)
	{
		this.symptomDesc = symptomDesc;
	}

	public String getChineseMedicalScience()
	{
		return chineseMedicalScience;
	}

	public void setChineseMedicalScience(String chineseMedicalScience)
	{
		this.chineseMedicalScience = chineseMedicalScience;
	}

	public String getWestMedicalScience()
	{
		return westMedicalScience;
	}

	public void setWestMedicalScience(String westMedicalScience)
	{
		this.westMedicalScience = westMedicalScience;
	}

	public String getClinicalTreatment()
	{
		return clinicalTreatment;
	}

	public void setClinicalTreatment(String clinicalTreatment)
	{
		this.clinicalTreatment = clinicalTreatment;
	}

	public String getGuide()
	{
		return guide;
	}

	public void setGuide(String guide)
	{
		this.guide = guide;
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public List<DurgEntity> getMeicineList()
	{
		return meicineList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show up here.
	 */
	public void setMeicineList(List<DurgEntity> meicineList)
	{
		this.meicineList = meicineList;
	}

}
