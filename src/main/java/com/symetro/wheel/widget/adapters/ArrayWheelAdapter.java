/*
 * Wraps an array for the wheel: the count is the array length, and each item's text is its
 * toString, with null outside the array.
 */
package com.symetro.wheel.widget.adapters;

import android.content.Context;

/**
 * 以数组为内容的滚轮适配器
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}
}
