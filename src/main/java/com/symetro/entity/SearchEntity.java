/*
 * Serializable holder pairing a Pinyin string and a DataType string with one SearchChildEntity;
 * the fields start with capitals but the accessors use normal bean names.
 */
package com.symetro.entity;

import java.io.Serializable;

public class SearchEntity implements Serializable{

	private static final long serialVersionUID = 3848266258676674416L;
	
	private String Pinyin;
	
	public String getPinyin()
	{
		return Pinyin;
	}
	
	public void setPinyin(String pinyin)
	{
		Pinyin = pinyin;
	}
	
	public String getDataType()
	{
		return DataType;
	}
	
	public void setDataType(String dataType)
	{
		DataType = dataType;
	}
	
	public SearchChildEntity getEntity()
	{
		return Entity;
	}
	
	public void setEntity(SearchChildEntity entity)
	{
		Entity = entity;
	}
	
	private String DataType;//数据类型
	
	/**
	 * Serializing this object also writes this child, so SearchChildEntity must be serializable at
	 * runtime.
	 */
	private SearchChildEntity Entity;
}
