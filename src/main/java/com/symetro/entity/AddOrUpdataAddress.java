/*
 * Holds only an empty nested Data class, so it carries no fields of its own.
 */
package com.symetro.entity;

/**
 * 新增或修改收货地址
 */
public class AddOrUpdataAddress {

	public static class Data {
	}
}
