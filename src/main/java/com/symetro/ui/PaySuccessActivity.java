/*
 * Shows the confirmation screen after a payment. onCreate copies the order id, recipient, phone,
 * address and amount out of the launching Intent into fields; initView binds the widgets, initData
 * fills them and initLog sends a page-view record. The buttons either go back or open the order
 * list, and onResume/onPause report page time to two analytics SDKs.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
	
	private Context mContext; 
	private TextView mTxt_order_number,mRet_hand_text,mTxt_order_name,mTxt_order_adress,mTxt_order_money,mTxt_order_review,mTxt_textview_back_frist;
	private RelativeLayout mRet_hand_back;
	private Intent intent;
	private ImageView mImag_view;
	private String orderid,recever,receverPhone,addres;
	/**
	 * Amount in hundredths of the displayed unit, which initData divides by 100; getFloat yields 0
	 * when the extra is absent.
	 */
	private float totalMoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext =this; 
		setContentView(R.layout.paysuccess_layout);
		// getExtras() must be non-null, so callers must put at least one extra; a missing string
		// extra comes back null and is later shown as the text null.
		intent = getIntent();
		orderid = intent.getExtras().getString("orderid");
		recever = intent.getExtras().getString("recever");
		receverPhone = intent.getExtras().getString("receverPhone");
		addres = intent.getExtras().getString("addres");
		totalMoney = intent.getExtras().getFloat("totalMoney");
		// initView must run before initData, which writes into the views that initView looks up.
		initView();
		initData();
		initLog();
		
	}
	/**
	 * 添加摸个日志
	 */
	private void initLog() {
		// A logged-out user has an empty stored userId and is logged with the id "0"; both
		// branches pass the order id as the last argument.
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "PaySuccess", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, orderid);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "PaySuccess", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, orderid);
		}
	}
	private void initView() {
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);  
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("支付成功");
		mImag_view = (ImageView) findViewById(R.id.image_view);
		mTxt_order_number = (TextView) findViewById(R.id.order_number);
		mTxt_order_name = (TextView) findViewById(R.id.order_name);
		mTxt_order_adress = (TextView) findViewById(R.id.order_adress);
		mTxt_order_money = (TextView) findViewById(R.id.order_money);
		mTxt_order_review = (TextView) findViewById(R.id.order_review);
		mTxt_order_review.setOnClickListener(this);
		mTxt_textview_back_frist = (TextView) findViewById(R.id.textview_back_frist);
		mTxt_textview_back_frist.setOnClickListener(this);
	}
	private void initData() {
		// Full-width banner with a 750:219 aspect ratio in integer math, e.g. a 1080 px screen
		// gives 1080*219/750 = 315 px of height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mContext), DensityUtil.getScreenWidth(mContext)*219/750);
		 lp.setMargins(0, 5, 0, 0);
		 mImag_view.setLayoutParams(lp);
		 mTxt_order_number.setText("订单号："+orderid);
		 mTxt_order_name.setText("收货人："+recever);
		 mTxt_order_adress.setText("收货地址："+addres);
		 // Float division then two fixed decimals: totalMoney 1999 is shown as ￥19.99, and 0 as
		 // ￥0.00.
		 mTxt_order_money.setText("￥"+new DecimalFormat("0.00").format(totalMoney/100));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_back:
			onBackPressed();
			break;
		case R.id.order_review:
			// Opens the order list on top of this screen without finishing it, so back returns
			// here.
			Intent intent = new Intent (mContext,MyOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_back_frist:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	/**
	 * 友盟提交统计添加
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Each analytics call is paired with its counterpart in onPause so page duration can be
		// measured; keep the two methods symmetric.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
