/*
 * Posts the current userId from SPUtil and the given favoriteMedicineId to the supplied url, then
 * parses the reply into Huifu with Gson and returns whatever that parse yields.
 */
package com.symetro.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.symetro.entity.Huifu;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;

/**
 * 药箱请求
 */
public class BaseHandler {

	/**
	 * 从药箱中删除收藏的药品，返回服务器回复
	 */
	public Huifu inquireForMedicineInRemoteServer(String favoriteMedicineId, String url, Context context) {
		String json = ApiClient.Post(url, ApiClient.getParams("userId", SPUtil.get(context, "userId"),
				"favoriteMedicineId", favoriteMedicineId));
		return new Gson().fromJson(json, Huifu.class);
	}
}
