/*
 * String helpers for empty checks, mobile-number matching, full-width to half-width conversion,
 * URL encoding, tag stripping and turning comma-separated pairs into request parameters.
 */
package com.symetro.utils;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}

	/**
	 * 验证手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits, starting with 1 and followed by 3 to 9: 13800000000 matches and
		// 12800000000 does not. A null argument throws.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 全角转半角，使 TextView 换行整齐
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the full-width space, which becomes an ordinary space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String toURLEncoded(String paramString) {
		if (paramString == null) {
			return "";
		}
		try {
			return URLEncoder.encode(paramString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 去掉 html 标签
	 */
	public static String delHTMLTag(String htmlStr) {
		// Each tag runs to its first '>', so "<b>hi</b> " becomes "hi".
		return htmlStr.replaceAll("<[^>]*>", "").trim();
	}

	/**
	 * "a=1,b=2" 转为参数列表
	 */
	public static List<NameValuePair> combinStr(String str) {
		// Commas become & so Utils can parse the text like a query string; a value that contains a
		// comma is split too.
		return Utils.String2NameValuePairList(str.replace(',', '&'));
	}
}
