/*
 * Handles push broadcasts whose extras carry an int "action". For a message action it decodes the
 * payload bytes as text, picks a target screen by which keywords the text contains, parses it with
 * Gson and starts that activity in a new task. For a client-id action it stores the id under "cid"
 * and binds it to the app UUID through a background request. The bind reply comes back to the
 * handler under CODE, where no status leads to any further action.
 */
package com.symetro.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.symetro.config.AppContext;
import com.symetro.entity.AnalyJsonEntity;
import com.symetro.entity.PushEntity;
import com.symetro.entity.PushGeXingHua;
import com.symetro.entity.PushMessageEntity;
import com.symetro.entity.PushXiaoXiEntity;
import com.symetro.ui.ForumMyMessageActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.YongYaoTiXingActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.google.gson.Gson;

@SuppressLint("HandlerLeak") 
public class PushDemoReceiver extends BroadcastReceiver {
	/**
	 * The what code passed to loadNetworkData and matched in the handler, so both must use this
	 * value.
	 */
	public static final int CODE = 1000;//绑定
	/**
	 * The callback returns false in every branch, so the Handler's own handleMessage also runs;
	 * the status "0" branch does nothing.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case CODE:
					AnalyJsonEntity divice = (AnalyJsonEntity) msg.obj;
					if (divice == null)
						return false;
					String status = divice.getStatus();
					if (status == null)
						return false;
					if (status.equals("0")) {
					}
					break;
				}
	
				return false;
			}
	
		}) {
		};
	@Override
	public void onReceive(Context mContext, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Reading a missing "action" key gives 0, which falls through to the default case and is
		// ignored.
		switch (bundle.getInt("action")) {
			case 10001:// 推送的消息
	
				try {
	
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						// Decoded with the platform default charset.
						String data = new String(payload);
						// The tests are plain substring checks on the raw text, tried in order
						// with the first match winning; a payload containing "userId", "func" and
						// "type" opens the message screen, not the reminder screen.
						if (data != null && data.contains("userId")&& data.contains("func")) {// 个人消息
							PushMessageEntity analyJson = new Gson()
									.fromJson(data, PushMessageEntity.class);
							Intent intentMessageAlert = new Intent(mContext,ForumMyMessageActivity.class);
							intentMessageAlert.putExtra("userId",analyJson.getUserId());
							intentMessageAlert.putExtra("EXTRA_PUSH",true);
							// A new-task flag is needed because the receiver's context is not an
							// activity.
							intentMessageAlert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intentMessageAlert);
						
						} else if (data != null && data.contains("userId")&& data.contains("type")) {// 用药提醒
							PushXiaoXiEntity analyJson = new Gson().fromJson(data, PushXiaoXiEntity.class);
							Intent intentMessageAlert = new Intent(mContext,YongYaoTiXingActivity.class);
							intentMessageAlert.putExtra("userId",analyJson.getUserId());
							intentMessageAlert.putExtra("titile",analyJson.getTitile());
							intentMessageAlert.putExtra("content",analyJson.getContent());
							intentMessageAlert.putExtra("EXTRA_PUSH",true);
							intentMessageAlert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intentMessageAlert);
						} else if (data != null && data.contains("url")&& data.contains("gxhts")) {// 个性化推送
							PushGeXingHua analyJson = new Gson().fromJson(data, PushGeXingHua.class);
							Intent intent2 = new Intent(mContext, ShareTemplateActivity.class);
							intent2.putExtra("EXTRA_TITLE",analyJson.getTitile());
							// The version is appended with "&", so a url such as "h/p?id=1"
							// becomes "h/p?id=1&version=X"; the share url below keeps the
							// unmodified value.
							intent2.putExtra("EXTRA_URL",analyJson.getUrl()+"&version="+PhoneUtils.getVersion(mContext));
							intent2.putExtra("EXTRA_SHARETITLE",analyJson.getTitile());
							intent2.putExtra("EXTRA_CONTENT",analyJson.getContent());
							intent2.putExtra("EXTRA_Image",analyJson.getImg());
							intent2.putExtra("EXTRA_SHAREURL",analyJson.getUrl());
							intent2.putExtra("EXTRA_PUSH",true);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent2);
	
							
						}
						else {
							// Any other payload is parsed as a generic entity and opens the share
							// screen only when its url is non-empty, with a fixed title.
							PushEntity analyJson = new Gson().fromJson(data,
									PushEntity.class);
							if (!StringUtils.isEmpty(analyJson.getUrl())) {
								Intent intentShare = new Intent(mContext,ShareTemplateActivity.class);
								intentShare.putExtra("EXTRA_URL",analyJson.getUrl());
								intentShare.putExtra("EXTRA_TITLE", "自测用药");
								intentShare.putExtra("EXTRA_PUSH",true);
								intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intentShare);
							}
	
						}
	
					}
	
				} catch (Exception e) {
					// Malformed JSON from Gson or an activity launch failure is only logged and
					// the push is dropped.
					e.printStackTrace();
				}
	
				break;
	
			case 10002:// cid状态
							String cid = bundle.getString("clientid");
							// Stored under the same "cid" key that the install receiver sends as
							// clientId.
							SPUtil.set(mContext, "cid", cid);
							String CreatUuid = ((AppContext) mContext.getApplicationContext()).creatUuid(mContext,
									"MYUUID", "");
							// The client id and the UUID from AppContext are sent together so the
							// server can link them.
							sendDiviceBindRequest(cid, CreatUuid);
				break;
	
			default:
				break;
		}
	}

	/**
	 * 绑定设备
	 */
	private void sendDiviceBindRequest(final String cid, final String creatUuid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Passes handler and CODE so the parsed AnalyJsonEntity can be routed to the CODE
				// case in the handler.
				ApiClient.loadNetworkData(
						"http://mb.host-b.example/app/disease/bind", ApiClient.getParams("clientId", cid, "uuid", creatUuid),
						AnalyJsonEntity.class, CODE, handler);
			}
		}).start();
	}

}
