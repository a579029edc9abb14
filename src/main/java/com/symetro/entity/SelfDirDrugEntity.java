/*
 * Wraps a SelfListDrugEntity as data on top of AnalyJsonEntity, with no toString override of its
 * own.
 */
package com.symetro.entity;

public class SelfDirDrugEntity extends AnalyJsonEntity
{
	private static final long serialVersionUID = 2617199253993715272L;
	private SelfListDrugEntity data;

	public SelfListDrugEntity getData()
	{
		return data;
	}

	public void setData(SelfListDrugEntity data)
	{
		this.data = data;
	}

}
