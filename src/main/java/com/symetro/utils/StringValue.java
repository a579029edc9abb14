/*
 * Builds a string of random decimal digits, keeping leading zeros; a length of 0 or less gives an
 * empty string.
 */
package com.symetro.utils;

import java.util.Random;

public class StringValue {

	/**
	 * 指定长度的随机数字串（请求防缓存用）
	 */
	public static String getRandom(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
