/*
 * Wraps a List of HistoryEntity as a Serializable object; the whole serializes only if the list
 * implementation is itself serializable.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 自测历史列表
 */
public class HistoryTempEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<HistoryEntity> list;

	public List<HistoryEntity> getList() {
		return list;
	}

	public void setList(List<HistoryEntity> list) {
		this.list = list;
	}
}
