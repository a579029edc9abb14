/*
 * Shows the details of one points-exchange record, chosen by the "orderId" extra that the starting
 * Intent must carry. onCreate reads that id, binds the views, then initdata logs a page visit and,
 * if the network is up, sendJiFenxq posts the id from a background thread. The result comes back
 * to the main thread through handler as a message code: 1001 carries the parsed record and fills
 * the views, 1000 marks failure and changes nothing. The loaded details stay in duhs, which the
 * item row click needs before it can open the product screen.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.Duihuanjlxq;
import com.symetro.entity.Duihuanspxq;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 兑换记录详情
 */
public class DuihuanJLxqActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout app_headview_back_bg;
	private ImageView commodityUrl;
	private TextView commodityName;
	private TextView commodityScore;
	private TextView duijiangTime;
	private TextView duijiangStatus;
	private TextView connectName;
	private TextView connectPhone;
	private TextView address;
	private Button button;
	private LinearLayout linearlayou;
	/**
	 * Set only by handler after a successful response that carries data; null until then, which
	 * the item row click checks.
	 */
	private Duihuanspxq duhs;
	private String orderId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuanjlxq_layout);
		Intent i=getIntent();
		orderId=i.getExtras().getString("orderId");
		initView();
		initdata();
	}
	
	private void initdata() {
		// When a userId is stored the visit is logged under it; otherwise "0" is sent as the user
		// id.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"ExchangeDetails",
					"allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"ExchangeDetails",
					"allpages",
					"0",
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
		// Without a connection no request is made and the views keep their layout defaults.
		if (ApiClient.isNetworkConnected(this)) {
			sendJiFenxq();
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		app_headview_back_bg.setOnClickListener(this);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		linearlayou=(LinearLayout) findViewById(R.id.linearlayou);
		linearlayou.setOnClickListener(this);
		commodityUrl = (ImageView) findViewById(R.id.commodityUrl);
		commodityName = (TextView) findViewById(R.id.commodityName);
		commodityScore = (TextView) findViewById(R.id.commodityScore);
		duijiangTime = (TextView) findViewById(R.id.duijiangTime);
		duijiangStatus = (TextView) findViewById(R.id.duijiangStatus);
		connectName = (TextView) findViewById(R.id.connectName);
		connectPhone = (TextView) findViewById(R.id.connectPhone);
		address = (TextView) findViewById(R.id.address);

	}

	/**
	 * 请求兑换记录详情
	 */
	private void sendJiFenxq() {
		// Network I/O runs on a new thread; results go back through handler so views are only
		// touched on the main thread.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("orderId", orderId);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The request body is one form field, orderData, holding JSON of the form
					// {"orderId": ...}.
					params.add(new BasicNameValuePair("orderData", req
							.toString()));
					String json = ApiClient.Post(
							"http://api.example/app/jfsc/order/scoreExchangeRecoredDetails.html",
							params);
					if (!json.equals("")) {
						JSONObject res = new JSONObject(json);
						String status = res.getString("status");
						if (status != null && status.equals("SUCCESS")) {
							// The full response is parsed again into Duihuanjlxq, and only a
							// second SUCCESS status sets code 1001 with the entity; otherwise msg
							// keeps what 0 and handler takes the default branch.
							Duihuanjlxq entity = new Gson().fromJson(json,
									Duihuanjlxq.class);
							if (entity != null
									&& entity.getStatus().equals("SUCCESS")) {
								msg.what = 1001;
								msg.obj = entity;
							}
						} else {
							// Toasts must be shown from the UI thread
							final String description = res.getString("description");
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(DuihuanJLxqActivity.this,
											description,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						// An empty response body is treated as failure, code 1000.
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, such as malformed JSON or a missing status field, also ends
					// as code 1000.
					msg.what = 1000;
				}
				// A message is sent on every path, including the non-SUCCESS one that already
				// showed a toast; there what stays 0.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				break;
			case 1001:
				Duihuanjlxq entity = (Duihuanjlxq) msg.obj;
				// If the response has no data, the views stay unchanged and duhs stays null, so
				// the item row click does nothing.
				duhs = entity.getData();
				if (duhs != null) {
					ImageLoader.getInstance().displayImage(
							duhs.getCommodityUrl(), commodityUrl);
					commodityName.setText(duhs.getCommodityName());
					commodityScore.setText(duhs.getCommodityScore());
					duijiangTime.setText(duhs.getDuijiangTime());
					duijiangStatus.setText(duhs.getDuijiangStatus());
					connectName.setText(duhs.getConnectName());
					connectPhone.setText(duhs.getConnectPhone());
					address.setText(duhs.getAddress());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are passed to both analytics libraries so each records time spent on
		// this screen.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;
		case R.id.button:
			// Closes any open record-list and mall screens through their static references, then
			// starts a new mall screen and finishes this one, leaving a single mall screen on the
			// back stack.
			if (DuihuanJLActivity.duihunajl != null) {
				DuihuanJLActivity.duihunajl.finish();
			}
			if (IntegralmallActivity.integrals != null) {
				IntegralmallActivity.integrals.finish();
			}
			Intent i=new Intent(this,IntegralmallActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.linearlayou:
			// details not loaded yet
			if (duhs == null) {
				break;
			}
			duhs.getCommodityId();
			Intent intent01=new Intent(this,IntegraDetails.class);
			// The product screen receives the commodity id, plus the name under the key
			// "commoditytitle".
			intent01.putExtra("commodityId", duhs.getCommodityId());
			intent01.putExtra("commoditytitle", duhs.getCommodityName());
			startActivity(intent01);
			break;

		}
	}
}
