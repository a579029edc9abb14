/*
 * Reads and writes whole text files as UTF-8 through one shared stream reader, and sizes and
 * empties the app's storage directories by recursing over their contents. The three readers differ
 * only in where the stream comes from and in what they return on failure.
 */
package com.symetro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件读写及缓存大小
 */
public class FileUtils {

	/**
	 * 读取应用私有文件，没有时返回 ""
	 */
	public static String read(Context context, String fileName) {
		try {
			// Any failure, including a missing file, gives an empty string, so a missing file
			// cannot be told apart from an empty one.
			return readStream(context.openFileInput(fileName));
		} catch (Exception e) {
			return "";
		}
	}

	public static void write(Context context, String fileName, String content) {
		try {
			// MODE_PRIVATE replaces any earlier content rather than appending.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取 assets 下的文件，失败时返回 ""
	 */
	public static String readFromAssets(Context context, String fileName) {
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读取文件内容，文件不存在或读取失败时返回 null
	 */
	public static String readFile(String filePath) {
		try {
			return readStream(new FileInputStream(filePath));
		} catch (Exception e) {
			// Unlike read, failure here gives null, so callers must check for null.
			return null;
		}
	}

	/**
	 * 删除 SD 卡上的文件，path 相对于 SD 卡根目录
	 */
	public static boolean deleteFile(String path) {
		return new File(Environment.getExternalStorageDirectory(), path).delete();
	}

	private static String readStream(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
		// split across two 1024-byte reads still decodes correctly.
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		return bos.toString("UTF-8");
	}

	/**
	 * 目录大小（字节），目录为 null 或不存在时为 0
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		for (File file : dir.listFiles()) {
			// Subdirectories are summed recursively; only file lengths count.
			dirSize += file.isDirectory() ? getDirSize(file) : file.length();
		}
		return dirSize;
	}

	/**
	 * 字节数转为 B、KB、MB、G
	 */
	public static String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Thresholds are powers of 1024, e.g. 1536 bytes gives 1.50KB and 1048576 gives 1.00MB.
		if (fileS < 1024) {
			return df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "MB";
		}
		return df.format((double) fileS / 1073741824) + "G";
	}

	/**
	 * 清除应用缓存：files、cache 及外部 cache 目录下的文件
	 */
	public static void clearAppCache(Context context) {
		// getFilesDir is the directory that write uses, so clearing the cache also deletes every
		// file saved through write.
		clearDir(context.getFilesDir());
		clearDir(context.getCacheDir());
		clearDir(context.getExternalCacheDir());
	}

	private static void clearDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				clearDir(file);
			}
			// A subdirectory is emptied first so its delete can succeed; the top directories
			// themselves are kept.
			file.delete();
		}
	}
}
