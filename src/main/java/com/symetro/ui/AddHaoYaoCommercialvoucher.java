/*
 * Collects an invoice title from the user and saves it to the shop server. Tapping confirm trims
 * the input; blank input shakes the field and shows a toast, otherwise a background thread sends a
 * GET request, parses the JSON reply and posts a message to the main-thread handler. The handler
 * toasts failure for 1000, and on 1001 toasts success and closes the screen. onPause also finishes
 * the activity, so leaving the screen discards any typed text.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CommercialvoucherRoot;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.ClearEditText;
import com.google.gson.Gson;

import java.net.URLEncoder;

/**
 * 添加发票抬头信息
 */
public class AddHaoYaoCommercialvoucher extends BaseActivity {

	private ClearEditText mName;// 发票抬头输入框
	/**
	 * Written on the main thread before the worker thread starts, then read by that thread to
	 * build the request URL.
	 */
	private String mNameText="";// 发票抬头
	private  RelativeLayout mBack;

	private  TextView mNameOk;
	private CommercialvoucherRoot entity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haoyao_add_commercialvoucher);
		initView();
	}

	private void initView() {
		mName = (ClearEditText) findViewById(R.id.opinion_feedback);
		mBack = (RelativeLayout) findViewById(R.id.back_);
		mNameOk = (TextView) findViewById(R.id.user_name_ok);
		mBack.setOnClickListener(onclik);
		mNameOk.setOnClickListener(onclik);
		
		//日志
		
		
		if (!SPUtil.get(mContext, "userId").equals("")) {
			// Logged-in users are logged with their stored userId; otherwise "0" is sent as the
			// user id.
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog", "test", "commercialvoucher", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),  null,
					null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test","commercialvoucher", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null,
					null);
		}
		//日志
	}


	private View.OnClickListener onclik = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_:
				finish();
				break;
			case R.id.user_name_ok:
				mNameText = mName.getText().toString().trim();
				// Only non-blank input reaches the request; the early return skips the break and
				// simply ends the click.
				if (mNameText != null && !mNameText.equals("")) {
					sendCommercialvoucherRequest();
				} else {
					mName.setShakeAnimation();
					ToastUtil.TextToast(mContext, "请填写发票抬头信息");
					return;
				}

				break;
			}

		}
	};

	/**
	 * 网络请求
	 */
	private void sendCommercialvoucherRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The title is URL-encoded as UTF-8 so spaces and non-ASCII text survive in
					// the query string; userId is appended as stored.
					String url = "http://shop.vendor.example/j/myshop/invoiceHeadMsg/save"
							+ "?userId="+SPUtil.get(mContext, "userId")+"&appName=text&content="+URLEncoder.encode(mNameText, "UTF-8")+"";
					String jsonString = ApiClient.Get(url);
					// An empty response leaves msg.what at 0, which the handler matches no case
					// for, so the user sees no toast.
					if (!TextUtils.isEmpty(jsonString)) {
						 entity = new Gson().fromJson(jsonString, CommercialvoucherRoot.class);
						 // Status "0" counts as success and the parsed entity rides along in
						 // msg.obj; any other status is reported as failure.
						 if(entity.getStatus().equals("0")){
							 msg.what = 1001;
							 msg.obj = entity;
						 }else{
							 msg.what = 1000;
						 }
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				// Handler runs handleMessage on the main thread, so the toasts and finish happen
				// there rather than on this worker.
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 1000：添加失败，1001：添加成功
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				ToastUtil.TextToast(mContext, "添加失败");
				break;
			case 1001:
				ToastUtil.TextToast(mContext, "添加成功");
				finish();
				break;
			}
		};

	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause closes the screen as soon as another activity covers it.
		finish();
	}
	
	
}
