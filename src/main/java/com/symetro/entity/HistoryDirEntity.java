/*
 * Extends AnalyJsonEntity with one data field of type HistoryTempEntity, read and written through
 * its accessors.
 */
package com.symetro.entity;

public class HistoryDirEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = 6097382970736846684L;
	
	
	private HistoryTempEntity data;

	public HistoryTempEntity getData() {
		return data;
	}

	public void setData(HistoryTempEntity data) {
		this.data = data;
	}

	

}
