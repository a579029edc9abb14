/*
 * A service that, when created, reads a saved push profile from the "push" preferences and
 * requests a care plan from the server on a background thread. If the reply's status is "0", it
 * shows one notification per plan entry, sleeping between them according to each entry's showDay.
 * Every entry reuses notification id 1, so each new one replaces the previous one. The thread ends
 * by sending a result code to a handler that takes no action on it. The request runs once per
 * service creation; onStartCommand and onDestroy only delegate.
 */
package com.symetro.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.CareEntity;
import com.symetro.ui.PushActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.PhoneUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushService extends Service{
	/**
	 * Profile fields loaded once in onCreate from the "push" preferences and sent as query values.
	 */
	private String mStrage;
	private String mStrsex;
	private  String mStrflag;
	private static final int PUSH_SUCCESS = 1002;
	private String mStrself_id;
	private String mStrcreatUuid;
	private static final int PUSH_ERROR = 1003;
	private static final int P_ERROR = 1011;
	private static final int ERROR = 1000;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences settings = getSharedPreferences("push",MODE_PRIVATE);
		mStrsex= settings.getString("Asex","");
		mStrage= settings.getString("age","");
		mStrflag= settings.getString("sflag","");
		mStrself_id= settings.getString("self_id","");
		// Falls back to the phone device ID when no UUID has been saved.
		mStrcreatUuid = settings.getString("creatUuid",PhoneUtils.getPhoneDeviceID());
		sendushRequest("http://ghjh.host-a.example/ghjh/carePlan/plan/planMessage.html", mStrage, mStrself_id,mStrsex, mStrflag,mStrcreatUuid,"android","android_mobile");	
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 需要推送的内容通过http走
	 * @param url
	 */
	private void sendushRequest(String url,String mStrage,String mStrself_id,
			String mStrsex,String mStrflag,String creatUuid,String name,String type) {
		// The values are joined directly into the query, so age "199001", id "D1", sex "1" and
		// flag "2" give url?yearMonth=199001&diseaseCode=D1&gender=1&type=2.
		final String pushUrl = url+"?yearMonth="+mStrage+"&diseaseCode="+mStrself_id
				+"&gender="+mStrsex+"&type="+mStrflag;
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				Message msg = new Message();
				String jsonStr;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("imem",mStrcreatUuid));
				params.add(new BasicNameValuePair("osType","android"));
				params.add(new BasicNameValuePair("deviceType","android_mobile"));
				params.add(new BasicNameValuePair("version",AppContext.getInstance().getBaseInfo()));
				jsonStr = ApiClient.Post(pushUrl, params);
				if (!jsonStr.equals("")) {
					try {
						CareEntity entity = new Gson().fromJson(jsonStr,CareEntity.class);
						// Status "0" means success here, unlike the "SUCCESS" string used by the
						// install receiver.
						if (entity != null&&entity.getStatus().equals("0")) {
							NotificationManager nm =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							String title = "自测用药";
							// An empty care plan list throws here and ends in PUSH_ERROR before
							// any notification is shown.
							String content = entity.getCare().getCareplan().get(0).getTitle();
							Notification n = new Notification(R.drawable.health_logo, "通知", System.currentTimeMillis());
							n.flags = Notification.FLAG_AUTO_CANCEL;
							// pretime holds the previous delay, so each sleep is only the
							// difference; showDay values 2 and 5 sleep 2000 ms, then 3000 ms,
							// showing entries at 2 s and 5 s. A decreasing value gives a negative
							// sleep, which throws and ends in PUSH_ERROR.
							Long pretime = 0l;
							for(int i=0;i< entity.getCare().getCareplan().size();i++){
								Long time = entity.getCare().getCareplan().get(i).getShowDay()*1000;
								Thread.sleep(time-pretime);
								pretime = time;
								Intent intent = new Intent(PushService.this, PushActivity.class);
								intent.putExtra("url", entity.getCare().getCareplan().get(i).getUrl());
								intent.putExtra("title", entity.getCare().getTitle());
								// Using i as the request code gives each entry its own
								// PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite an
								// earlier entry's url extra.
								PendingIntent pi = PendingIntent.getActivity(PushService.this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								content = entity.getCare().getCareplan().get(i).getTitle();
								// The same Notification object is reused for each entry, with its
								// text and intent replaced each time.
								n.setLatestEventInfo(PushService.this, title, content, pi);
								n.defaults = Notification.DEFAULT_SOUND;
								nm.notify(1, n);
							}
							// Success is only reported after every entry has been shown, which may
							// be long after the request.
							msg.what = PUSH_SUCCESS; 	
						}else{
							msg.what = PUSH_ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = PUSH_ERROR;	
					}
				}else{
					msg.what = PUSH_ERROR;		
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	};
}
