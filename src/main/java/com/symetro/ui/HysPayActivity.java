/*
 * Shows an order's payment confirmation page and sends the user to a web page to pay. onCreate
 * reads the order fields from the intent extras, and initView shows the total (given in
 * hundredths), the order id and the payment deadline. Tapping the settle button opens
 * HaoYaoShiPayWebViewActiviy with a URL built from the stored userId, the order's id extra and the
 * app version. A static field holds the live instance, and onPause finishes the page, so it closes
 * once the web view opens.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.ZhiFuBaoEntity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class HysPayActivity extends BaseActivity implements View.OnClickListener {
	private static final int SDK_CHECK_FLAG = 2;
	private static final int SDK_PAY_FLAG = 1;
	private static final int ZFBERROR = 1020;
	private static final int ZFBSUCCESS = 1010;
	private TextView mRet_hand_text;
	private TextView mRet_textview_bianji;
	private RelativeLayout mRet_hand_back;
	private ImageView mImag_pay_zhifubao;
	private LinearLayout mLin_layout_zhifubao;
	private TextView mRet_textview_qujiesuan;
	private String payType = "zhifubao";
	private TextView mTxt_totall_money;
	private TextView mTxt_orderid;
	private TextView mTxt_txt_pay_time;
	private Integer scoreNum;
	private String remark;
	private String myCartIdList;
	private ZhiFuBaoEntity zhifu;
	private Float totalMoney;
	private String myCouponId;
	private String orderid;
	private String autoDeleteTime;
	private Intent intent;
	private String recever;
	private String receverPhone;
	private String addres;
	private String addressId;
	private String id;
	private Context mContext;
	/**
	 * Points to the current instance from onCreate until onDestroy, so other code can reach it.
	 */
	public static HysPayActivity payactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		payactivity = this;
		intent = getIntent();
		
		// The intent must carry extras; getExtras() returns null when there are none, and these
		// calls would then throw.
		id = intent.getExtras().getString("id");
		orderid = intent.getExtras().getString("orderid");
		recever = intent.getExtras().getString("recever");

		receverPhone = intent.getExtras().getString("receverPhone");
		addres = intent.getExtras().getString("addres");
		autoDeleteTime = intent.getExtras().getString("autoDeleteTime");
		// The amount arrives as an int in hundredths and is widened to float for display: 1999
		// becomes 1999.0f.
		totalMoney = (float) intent.getExtras().getInt("totalMoney");

		// The layout must be set before initView looks up its views.
		setContentView(R.layout.hyspaidorder_layout);
		initView();
		initLog();
	}

	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "HysPayActivity","allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
				"Android_mobile", "phoneName:"+android.os.Build.MANUFACTURER
				+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"
				+android.os.Build.VERSION.RELEASE,  PhoneUtils
				.getVersion(mContext), null, orderid);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "HysPayActivity","allpages", "0", PhoneUtils.getPhoneDeviceID(),
				"android_mobile", "AhoneName:"+android.os.Build.MANUFACTURER
				+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"
				+android.os.Build.VERSION.RELEASE,  PhoneUtils
				.getVersion(mContext), null,orderid);
		}
		
	}

	private void initView() {
		// "0.00" always prints two decimals: 5 becomes "5.00".
		DecimalFormat df = new DecimalFormat("0.00");  
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("确认支付");
		mRet_textview_bianji = (TextView) findViewById(R.id.textview_bianji);
		mRet_textview_bianji.setText("");
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);

		mImag_pay_zhifubao = (ImageView) findViewById(R.id.pay_zhifubao);
		mLin_layout_zhifubao = (LinearLayout) findViewById(R.id.layout_zhifubao);
		mLin_layout_zhifubao.setOnClickListener(this);

		mRet_textview_qujiesuan = (TextView) findViewById(R.id.textview_qujiesuan);
		mRet_textview_qujiesuan.setOnClickListener(this);
		mTxt_totall_money = (TextView) findViewById(R.id.totall_money);
		// Float divided by int is float division, so 1999 becomes 19.99 and shows as "19.99".
		mTxt_totall_money.setText(df.format(totalMoney/100));

		mTxt_orderid = (TextView) findViewById(R.id.orderid);
		mTxt_orderid.setText(orderid);
		mTxt_txt_pay_time = (TextView) findViewById(R.id.txt_pay_time);
		// autoDeleteTime is shown as the number of hours left to pay before the order is voided.
		mTxt_txt_pay_time.setText("请在"+autoDeleteTime+"小时内完成在线支付，逾期订单作废");

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_back:
			onBackPressed();
			break;
		case R.id.textview_qujiesuan:
			// The id extra, not orderid, is sent as productOrderId, together with the stored
			// userId and the app version.
			String strurl = "http://shop.health-three.example/j/myshop/alipay/haoYaoShiPay"+"?userId="+SPUtil.get(mContext, "userId")+"&productOrderId="+id+"&version="+PhoneUtils.getVersion(mContext);
			Intent intentt = new Intent(this,HaoYaoShiPayWebViewActiviy.class);
			intentt.putExtra("url", strurl);
			intentt.putExtra("title", "支付结果");
			startActivity(intentt);
			break;

		}

	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		// Finishing on pause closes this page as soon as the payment web view covers it.
		this.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if it still points here, so a newer instance set in a
		// later onCreate keeps its reference.
		if (payactivity == this) {
			payactivity = null;
		}
	}

}
