/*
 * Stores strings in one private SharedPreferences file named config and builds object storage on
 * top of them. Objects are Java-serialized, Base64-encoded and saved as a string under the key,
 * then decoded and deserialized on read. The object methods use the application context from
 * AppContext, so they share one file with get and set.
 */
package com.symetro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.symetro.config.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 存取，没有的值读出为 ""
 */
public class SPUtil {
	private static final String FILE_NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String get(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	public static void set(Context context, String key, String value) {
		// commit writes synchronously and blocks until the file is saved.
		getSp(context).edit().putString(key, value).commit();
	}

	public static void delete(Context context, String key) {
		getSp(context).edit().remove(key).commit();
	}

	/**
	 * 保存可序列化的对象（Base64 编码后存入）
	 */
	public static void putPreferenceObject(String key, Object value) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// value must be Serializable; otherwise the exception is printed and nothing is
			// stored.
			oos.writeObject(value);
			oos.close();
			set(AppContext.getInstance(), key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getPreferenceObject(String key) {
		String value = get(AppContext.getInstance(), key);
		// A missing key reads as "", so an empty string saved through set also comes back as null
		// here.
		if (value.equals("")) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			// Data that cannot be decoded or deserialized also ends here and returns null.
			return null;
		}
	}
}
