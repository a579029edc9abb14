/*
 * Wraps a SelfDetailResultEntity as data on top of AnalyJsonEntity; its toString is a long debug
 * dump.
 */
package com.symetro.entity;

public class SelfReportEntity extends AnalyJsonEntity
{

	private static final long serialVersionUID = 3335786641895306437L;
	private SelfDetailResultEntity data;

	public SelfDetailResultEntity getData()
	{
		return data;
	}

	public void setData(SelfDetailResultEntity data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		// Prints data twice, once from the field and once through getData(), then the inherited
		// status values, the class, hashCode() and the base class's toString.
		return "SelfReportEntity [data=" + data + ", getData()=" + getData() + ", getStatue()=" + getStatue() + ", getFieldError()=" + getFieldError() + ", getMsg()=" + getMsg() + ", getStatus()="
				+ getStatus() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

}
