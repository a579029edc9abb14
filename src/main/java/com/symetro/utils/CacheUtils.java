/*
 * Reads and writes cached strings through FileUtils, using the id plus ".txt" as the file name, so
 * each id maps to one file.
 */
package com.symetro.utils;

import android.content.Context;

public class CacheUtils {
	public static String getCacheString(String id,Context context) {
		return FileUtils.read(context, id+".txt");
	}

	public static void saveCacheString(String id,String json,Context context) {
		FileUtils.write(context, id+".txt", json);
	}
}
