/*
 * Mirrors a reminder detail response as public fields: a status and a description, plus one Data
 * object holding the reminder's settings, whose remindTimes list holds ItemTime entries that each
 * carry one time string.
 */
package com.symetro.entity;

import java.util.List;

public class NotifyDetailEntity {

	public Data data;
	public String description;
	public String status;

	public static class Data {
		public String medicamentName; // 药品名字
		public int remindType; // 检测值
		public int repetitionCount; // 服药周期
		public int medicamentCount; // 剩余服药预警值
		public int medicamentId; // 服药提醒药品id
		public List<ItemTime> remindTimes; // 提醒时间
		public String remindContent; // 提醒备注
		public String useMedicineRemindId;
		public String memberId; // 多成员id
		public int intervalId; // 天数周数
	}
	
	public static class ItemTime{
		public String time;
	}

}
