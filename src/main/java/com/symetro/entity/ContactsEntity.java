/*
 * Holds a family member list in public fields, with an id, name, gender code, age and mobile
 * number for each member.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 家庭成员列表
 */
public class ContactsEntity {

	public List<Contacts> data;

	public static class Contacts {
		public String memberId;
		public String name;
		public int gender;// 1男 2女
		public int age;
		public String mobile;
	}
}
