/*
 * Serializable bundle of a SelfDrugEntity list, a name and an ActionDirEntity, with plain
 * accessors and no toString override.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class SelfLocalEntity implements Serializable
{
	private static final long serialVersionUID = -9099048739143084898L;

	private List<SelfDrugEntity> list;

	private String name;

	/**
	 * 决策树的实体
	 */

	private ActionDirEntity aciton;

	public List<SelfDrugEntity> getList()
	{
		return list;
	}

	public void setList(List<SelfDrugEntity> list)
	{
		this.list = list;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The field and both accessors are spelled aciton, so bean tools see a property named aciton.
	 */
	public ActionDirEntity getAciton()
	{
		return aciton;
	}

	public void setAciton(ActionDirEntity aciton)
	{
		this.aciton = aciton;
	}

}
