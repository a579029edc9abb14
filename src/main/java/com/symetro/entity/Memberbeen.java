/*
 * Collects one medicine reminder for a member. It holds ids linking member, reminder, user and
 * medicine; the member's age, gender, name and phone; the medicine name and remaining count; the
 * reminder times list; a check value; a repeat frequency; and a note.
 */
package com.symetro.entity;

import java.util.List;

public class Memberbeen {
	/**
	 * All numeric fields are Integer, so any of them can be null when unset, and unboxing a null
	 * into int throws NullPointerException.
	 */
	private Integer memberId; // 多成员id
	private Integer useMedicineRemindId; // 服药提醒Id
	private Integer userId; // 用户id
	private Integer memberAge; // 用药人年龄
	private Integer memberGender; // 用药人性别
	private String memberName; // 用药人姓名
	private String memberMobile;// 用药人手机号
	private String medicamentName; // 提醒药品名称
	private List<Timer> remindTimes; // 提醒时间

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

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getMemberAge() {
		return memberAge;
	}

	public void setMemberAge(Integer memberAge) {
		this.memberAge = memberAge;
	}

	public Integer getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(Integer memberGender) {
		this.memberGender = memberGender;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getMedicamentName() {
		return medicamentName;
	}

	public void setMedicamentName(String medicamentName) {
		this.medicamentName = medicamentName;
	}

	/**
	 * Returns the held list itself, so a caller who edits it alters this object's reminder times.
	 */
	public List<Timer> getRemindTimes() {
		return remindTimes;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setRemindTimes(List<Timer> remindTimes) {
		this.remindTimes = remindTimes;
	}

	/**
	 * The class neither decrements nor checks this count, so callers must keep it current.
	 */
	public Integer getMedicamentCount() {
		return medicamentCount;
	}

	public void setMedicamentCount(Integer medicamentCount) {
		this.medicamentCount = medicamentCount;
	}

	public Integer getMedicamentId() {
		return medicamentId;
	}

	public void setMedicamentId(Integer medicamentId) {
		this.medicamentId = medicamentId;
	}

	public Integer getRemindType() {
		return remindType;
	}

	public void setRemindType(Integer remindType) {
		this.remindType = remindType;
	}

	public Integer getRepetitionCount() {
		return repetitionCount;
	}

	public void setRepetitionCount(Integer repetitionCount) {
		this.repetitionCount = repetitionCount;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	private Integer medicamentCount; // 剩余药品数量
	private Integer medicamentId; // 提醒药品id
	/**
	 * Holds a check value as an Integer, and the class places no range on it.
	 */
	private Integer remindType;// 检测值
	/**
	 * The repeat frequency is stored as a raw Integer with no unit or validation here.
	 */
	private Integer repetitionCount;// 重复频率
	private String remindContent;// 备注

	/**
	 * Prints all fourteen fields on one line, and a null remindTimes list prints as the text null.
	 */
	@Override
	public String toString() {
		return "Memberbeen [memberId=" + memberId + ", useMedicineRemindId=" + useMedicineRemindId + ", userId="
				+ userId + ", memberAge=" + memberAge + ", memberGender=" + memberGender + ", memberName=" + memberName
				+ ", memberMobile=" + memberMobile + ", medicamentName=" + medicamentName + ", remindTimes="
				+ remindTimes + ", medicamentCount=" + medicamentCount + ", medicamentId=" + medicamentId
				+ ", remindType=" + remindType + ", repetitionCount=" + repetitionCount + ", remindContent="
				+ remindContent + "]";
	}

}
