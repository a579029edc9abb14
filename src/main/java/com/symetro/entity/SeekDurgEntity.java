/*
 * Serializable group keyed by the text in chinesePy, holding the SeekDurgChildEntity categories
 * under it; getters return the stored references and setters replace them without copying.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class SeekDurgEntity implements Serializable
{
	private static final long serialVersionUID = -4598227668667369830L;

	/**
	 * 首字母
	 */
	private String chinesePy;
	/**
	 * 分类的集合
	 */
	private List<SeekDurgChildEntity> categoryList;

	public String getChinesePy()
	{
		return chinesePy;
	}

	public void setChinesePy(String chinesePy)
	{
		this.chinesePy = chinesePy;
	}

	public List<SeekDurgChildEntity> getCategoryList()
	{
		return categoryList;
	}

	public void setCategoryList(List<SeekDurgChildEntity> categoryList)
	{
		this.categoryList = categoryList;
	}

}
