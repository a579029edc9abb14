/*
 * Serializable wrapper around one list of SelfDrugEntity; the getter returns the stored list and
 * the setter replaces it without copying, and toString prints the list's own text.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class SelfListDrugEntity implements Serializable
{

	private static final long serialVersionUID = 6985543083719822381L;
	private List<SelfDrugEntity> list;

	public List<SelfDrugEntity> getList()
	{
		return list;
	}

	public void setList(List<SelfDrugEntity> list)
	{
		this.list = list;
	}

	@Override
	public String toString()
	{
		return "SelfListDrugEntity [list=" + list + "]";
	}

}
