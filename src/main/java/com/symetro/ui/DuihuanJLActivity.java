/*
 * Lists the user's score-exchange records. onCreate stores itself in the static duihunajl field,
 * binds the back button and list, logs a page view and, when online, starts sendJiFen. sendJiFen
 * posts a JSON userData object on a worker thread; a SUCCESS status sends the parsed Duihuanjl to
 * the handler, which binds its data to a DuihuanjlAdapter. The handler hides the linearlay view on
 * each message it receives. onDestroy clears the static field only while it still points to this
 * instance.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.DuihuanjlAdapter;
import com.symetro.entity.Duihuanjl;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DuihuanJLActivity extends BaseActivity implements View.OnClickListener {
	private Duihuanjl entity;
	private ListView listview;
	private LinearLayout linearlay;
	private RelativeLayout app_headview_back_bg;
	/**
	 * The static field lets other classes reach the live instance; onDestroy resets it.
	 */
	public static DuihuanJLActivity duihunajl =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuanjl_layout);
		duihunajl=this;
		initView();
		initdata();
	}

	private void initdata() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"ExchangeRecord", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "ExchangeRecord", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
		// When offline, only a toast appears; no request starts, so the handler never runs and
		// linearlay stays visible.
		if (ApiClient.isNetworkConnected(this)) {
			sendJiFen();
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		linearlay = (LinearLayout) findViewById(R.id.linearlay);
		listview = (ListView) findViewById(R.id.listview);
		app_headview_back_bg.setOnClickListener(this);
	}
	/**
	 * 1000 means failure and 1001 carries a Duihuanjl in obj; 1001 has no break but is the last
	 * case, so it only falls out of the switch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				break;
			case 1001:
				entity = (Duihuanjl) msg.obj;
				DuihuanjlAdapter adapter = new DuihuanjlAdapter(entity.getData(),DuihuanJLActivity.this);
				listview.setAdapter(adapter);
			}
			// Runs after the switch for every code, including the 0 sent when the server status is
			// not SUCCESS.
			linearlay.setVisibility(View.GONE);
		}
	};

	private void sendJiFen() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					if (!SPUtil.get(DuihuanJLActivity.this, "userId")
							.equals("")) {
						req.put("userId",
								SPUtil.get(DuihuanJLActivity.this, "userId"));
					} else {
						// The userId goes out as a string when stored and as the number 0
						// otherwise, e.g. {"userId":"123"} or {"userId":0}.
						req.put("userId", 0);
					}
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON object travels as the single form field "userData".
					params.add(new BasicNameValuePair("userData", req
							.toString()));
					String json = ApiClient.Post(
							"http://shop.example/ghjh/jfsc/order/scoreExchangeRecoreds.html", params);
					if (!json.equals("")) {
						// A reply without a "status" key makes getString throw; the catch turns
						// that into code 1000.
						JSONObject res = new JSONObject(json);
						String status = res.getString("status");
						// Status is checked twice, on the raw JSON and again on the Gson entity;
						// if the second check fails, msg.what stays 0.
						if (status != null && status.equals("SUCCESS")) {
							Duihuanjl entity = new Gson().fromJson(json,
									Duihuanjl.class);
							if (entity != null
									&& entity.getStatus().equals("SUCCESS")) {
								msg.what = 1001;
								msg.obj = entity;
							}
						} else {
							// The server's description is shown as the toast; getString throws if
							// the key is absent, which also lands in the catch.
							final String description = res.getString("description");
							// UI updates must run on the main thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									linearlay.setVisibility(View.GONE);
									Toast.makeText(DuihuanJLActivity.this, description,Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				// The message is sent on every path, including after the failure toast, so the
				// handler still hides linearlay.
				handler.sendMessage(msg);
			}
		}).start();
	}
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance's reference intact if it was created before
		// this one is destroyed.
		if (duihunajl == this) {
			duihunajl = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			// The header's back area behaves like the system back key.
			onBackPressed();
			break;
		}
	}

}
