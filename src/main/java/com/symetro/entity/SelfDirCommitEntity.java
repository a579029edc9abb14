/*
 * Wraps a SelfCommitEntity as data on top of the AnalyJsonEntity base; toString prints only that
 * payload.
 */
package com.symetro.entity;

public class SelfDirCommitEntity extends AnalyJsonEntity
{
	private static final long serialVersionUID = -6146636104119322486L;

	private SelfCommitEntity data;

	public SelfCommitEntity getData()
	{
		return data;
	}

	public void setData(SelfCommitEntity data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "SelfDirCommitEntity [data=" + data + "]";
	}

}
