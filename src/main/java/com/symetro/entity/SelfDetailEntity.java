/*
 * Wraps a SelfDrugDetailEntity as data on top of the AnalyJsonEntity base; its toString shows only
 * data, not inherited fields.
 */
package com.symetro.entity;

public class SelfDetailEntity extends AnalyJsonEntity
{

	private static final long serialVersionUID = 3335786641895306437L;
	private SelfDrugDetailEntity data;

	public SelfDrugDetailEntity getData()
	{
		return data;
	}

	public void setData(SelfDrugDetailEntity data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "SelfDetailEntity [data=" + data + "]";
	}

}
