/*
 * Mirrors a response made of a status, a description and a list of Medicine entries, all exposed
 * as public fields with no accessors.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

public class MedicineEntity {
	public String status;
	public String description;
	public List<Medicine> data;

	public static class Medicine implements Serializable {
		private static final long serialVersionUID = 1L;
		public String memberId;
		public String medicamentName; // 药品名称
		public String useMedicineRemindId; // 药品管理Id
		public int status; // 状态 1开启 2 关闭
	}

}
