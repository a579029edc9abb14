/*
 * Holds a user id together with a record id and a medicine reminder id, and pairs the last two
 * with a name string each.
 */
package com.symetro.entity;

public class Medicinelist {
	/**
	 * The id is an Integer rather than an int, so an unset id is null and must be checked before
	 * unboxing.
	 */
	private Integer userId;
	private Integer memberId; // 记录id
	private Integer useMedicineRemindId; // 服药提醒id

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getMemberId() {
		return memberId;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}

	public Integer getUseMedicineRemindId() {
		return useMedicineRemindId;
	}

	public void setUseMedicineRemindId(Integer useMedicineRemindId) {
		this.useMedicineRemindId = useMedicineRemindId;
	}

	public String getMemberData() {
		return memberData;
	}

	public void setMemberData(String memberData) {
		this.memberData = memberData;
	}

	public String getUseMedicineRemindData() {
		return useMedicineRemindData;
	}

	public void setUseMedicineRemindData(String useMedicineRemindData) {
		this.useMedicineRemindData = useMedicineRemindData;
	}

	/**
	 * Includes all five fields, even the two name fields declared below this method, because
	 * source order does not limit field access.
	 */
	@Override
	public String toString() {
		return "Medicinelist [userId=" + userId + ", memberId=" + memberId + ", useMedicineRemindId="
				+ useMedicineRemindId + ", memberData=" + memberData + ", useMedicineRemindData="
				+ useMedicineRemindData + "]";
	}

	private String memberData; // 记录名字
	private String useMedicineRemindData; // 服药提醒名字

}
