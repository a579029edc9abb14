/*
 * Posts params to url and reports the result to the handler set through setHandler, which must be
 * set before getDrugMsg runs. The call waits for ApiClient.Post to return before sending anything.
 */
package com.symetro.adapter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.symetro.entity.Huifu;
import com.symetro.request.NameValuePair;
import com.symetro.utils.ApiClient;

import java.util.List;

/**
 * 提交请求（如删除自测记录），把回复 Huifu 交给 handler：成功 121，失败 130
 */
public class PostHttp {
	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void getDrugMsg(String url, List<NameValuePair> params) {
		// The message starts as failure 130, and only a parsed reply whose status is SUCCESS
		// changes it to 121. An empty reply or an exception still sends 130, with obj holding the
		// Huifu only if parsing succeeded.
		Message msg = handler.obtainMessage(130);
		try {
			String json = ApiClient.Post(url, params);
			if (!json.equals("")) {
				Huifu huifu = new Gson().fromJson(json, Huifu.class);
				msg.obj = huifu;
				if ("SUCCESS".equals(huifu.getStatus())) {
					msg.what = 121;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
