/*
 * Deserializes a JSON string into an instance of the given class using a new Gson object on each
 * call.
 */
package com.symetro.utils;

import com.google.gson.Gson;

public class FromJson {

	public static <T> T fromJson2Object(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
