/*
 * Lets the user pay for one order with Alipay or WeChat Pay. onCreate reads the order details from
 * intent extras and shows the total, order number and deadline. If the network is up, it also
 * starts two worker threads that fetch the payment parameters for both methods. Both threads, and
 * the Alipay SDK thread, report back through mHandler, which stores zhifu and weixin on the main
 * thread. The confirm tap sends only the method chosen in payType, and only after its entity has
 * arrived. An Alipay result of "9000" leads to paySucsess, which opens PaySuccessActivity.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.PayResult;
import com.symetro.entity.WeiXinEntity;
import com.symetro.entity.ZhiFuBaoEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 支付方式
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes from three sources share one handler and must stay distinct: SDK_PAY_FLAG and
	 * SDK_CHECK_FLAG for the SDK, 1000 and 1001 for WeChat, and ZFBSUCCESS and ZFBERROR for
	 * Alipay.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Points to the live instance so other code can reach it; onDestroy clears it.
	 */
	public static PayActivity payactivity = null;
	private static final int ZFBSUCCESS = 1010;
	private static final int ZFBERROR = 1020;
	private RelativeLayout mRet_hand_back;// 头部返回按钮
	private TextView mRet_hand_text;// 内容
	private TextView mRet_textview_bianji;// 头部
	private TextView mRet_textview_qujiesuan;// 确认支付按钮
	private ImageView mImag_pay_zhifubao;// 支付宝选择按钮
	private ImageView mImag_pay_weixin;// 微信选择按钮
	private LinearLayout mLin_layout_zhifubao;// 支付宝点击事件
	private LinearLayout mLin_layout_weixin;// 微信支付点击事件
	private Intent intent;
	private Context mContext;
	private TextView mTxt_totall_money;// 价格
	private TextView mTxt_orderid;// 订单号码
	private TextView mTxt_delet_time;// 文本提示
	/**
	 * Changed only by initBackground. The confirm tap compares it to exactly "zhifubao" or
	 * "weixin".
	 */
	private String payType = "zhifubao"; // 支付方式 zhifubao:支付宝支付 weixin:微信支付
	private String id;
	/**
	 * Amount in cents; it is divided by 100 only for display.
	 */
	private Float totalMoney;// 总价格
	private String orderid, recever, receverPhone, addres;// 基本信息
	private String autoDeleteTime;// 自动删除时间
	private IWXAPI api;
	private ZhiFuBaoEntity zhifu;
	private WeiXinEntity weixin;

	private String addressId;// 收货地址id
	private Integer scoreNum;// 使用积分
	private String remark;// 备注
	private String myCartIdList;
	private String myCouponId;// 优惠卷

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		payactivity = this;
		intent = getIntent();
		id = intent.getExtras().getString("id");
		orderid = intent.getExtras().getString("orderid");
		recever = intent.getExtras().getString("recever");
		receverPhone = intent.getExtras().getString("receverPhone");
		addres = intent.getExtras().getString("addres");
		autoDeleteTime = intent.getExtras().getString("autoDeleteTime");
		// The amount is read as an int extra; a missing key gives 0.
		totalMoney = (float) intent.getExtras().getInt("totalMoney");
		setContentView(R.layout.paidorder_layout);
		initView();
		if (ApiClient.isNetworkConnected(mContext)) {
			// Both sets of parameters are fetched in advance so either method is ready on confirm.
			// If there is no network, nothing is fetched and confirm does nothing.
			payZhiFuBao(id);
			payWeixin(id);
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}

	}

	public void paySucsess() {
		Intent intent = new Intent(mContext, PaySuccessActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("recever", recever);
		intent.putExtra("receverPhone", receverPhone);
		intent.putExtra("addres", addres);
		// Passes the raw cent value, not the divided display value.
		intent.putExtra("totalMoney", totalMoney);
		startActivity(intent);
		// Closes the payment screen so going back does not return to a paid order.
		finish();
	}

	/**
	 * 适用于微信支付
	 */
	@SuppressWarnings("unchecked")
	private void payWeixin(final String productOrderId) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					// Query string built from the stored userId, the order id, a fixed appName and
					// a fixed client IP.
					String url = new String("http://shop.pay-server.example/j/myshop/weiXinPay/appPay"
							+ "?" + "userId="
							+ SPUtil.get(mContext, "userId")
							+ "&" + "productOrderId=" + productOrderId + "&"
							+ "appName=test" + "&" + "spbillCreateIp="+ "192.168.1.135");
					String content = ApiClient.Get(url);
					if (!content.equals("")) {
						WeiXinEntity entity = new Gson().fromJson(content,WeiXinEntity.class);
						// A status of "0" stores the entity via code 1001. On failure the entity
						// is still attached with code 1000, but the handler ignores that code.
						if (entity != null&& entity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void initView() {
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("确认支付");
		mRet_textview_bianji = (TextView) findViewById(R.id.textview_bianji);
		mRet_textview_bianji.setText("");
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mImag_pay_zhifubao = (ImageView) findViewById(R.id.pay_zhifubao);
		mImag_pay_weixin = (ImageView) findViewById(R.id.pay_weixin);
		mLin_layout_zhifubao = (LinearLayout) findViewById(R.id.layout_zhifubao);
		mLin_layout_zhifubao.setOnClickListener(this);
		mLin_layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
		mLin_layout_weixin.setOnClickListener(this);
		mRet_textview_qujiesuan = (TextView) findViewById(R.id.textview_qujiesuan);
		mRet_textview_qujiesuan.setOnClickListener(this);
		// 总共金额
		mTxt_totall_money = (TextView) findViewById(R.id.totall_money);
		// Float division then two fixed decimals: 1999 cents becomes 19.99, and 500 becomes 5.00.
		mTxt_totall_money.setText(df.format(totalMoney / 100));
		// 订单号
		mTxt_orderid = (TextView) findViewById(R.id.orderid);
		mTxt_orderid.setText(orderid);
		// 设置文本显示
		mTxt_delet_time = (TextView) findViewById(R.id.txt_delet_time);
		// autoDeleteTime is shown as given, as a number of hours.
		mTxt_delet_time.setText("请在"+autoDeleteTime+ "小时内完成在线支付，逾期订单作废");
	}

	/**
	 * 适用于支付宝支付
	 */
	@SuppressWarnings("unchecked")
	private void payZhiFuBao(final String productOrderId) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					String httpUrl = "http://shop.pay-server.example/j/myshop/alipay/appPay" + "?" + "userId="
							+ SPUtil.get(mContext, "userId")
							+ "&" + "appName=test" + "&" + "productOrderId="
							+ productOrderId;
					String content = ApiClient.Get(httpUrl);
					if (!content.equals("")) {
						ZhiFuBaoEntity entity = new Gson().fromJson(content,ZhiFuBaoEntity.class);
						// Only a reply with status "0" is kept. ZFBERROR results are dropped by
						// the handler, so zhifu stays null and an Alipay confirm does nothing.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = ZFBSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = ZFBERROR;
						}
					} else {
						msg.what = ZFBERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ZFBERROR;
				}
				mHandler.sendMessage(msg);

			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case SDK_PAY_FLAG:
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
						// Only this status moves on to the success screen. "8000" and every other
						// value stay on this screen with a toast.
						paySucsess();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT)
									.show();

						} else {
							// 其他值就可以判断为支付失败
							Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				case SDK_CHECK_FLAG:
					Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case 1001:
					// Stores the WeChat parameters that weixinPay reads on confirm.
					weixin = (WeiXinEntity) msg.obj;
					break;
				case ZFBSUCCESS:
					// Stores the Alipay order string that onClick passes to pay().
					zhifu = (ZhiFuBaoEntity) msg.obj;
					break;
				}
			} catch (Exception e) {

			}
		};
	};

	// 微信支付
	private void weixinPay() {
		try {
			// Each field of the request is copied from the stored reply's data. The reply is not
			// handled here, and any exception stops the call without notice.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			PayReq req = new PayReq();
			req.appId = weixin.getData().getAppid();
			req.partnerId = weixin.getData().getPartnerid();
			req.prepayId = weixin.getData().getPrepayid();
			req.nonceStr = weixin.getData().getNoncestr();
			req.timeStamp = weixin.getData().getTimestamp();
			req.packageValue = weixin.getData().getPackage1();
			req.sign = weixin.getData().getSign();
			req.extData = "app data";
			api.sendReq(req);
		} catch (Exception e) {
		}
	}

	// 支付宝支付
	public void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the user leaves the Alipay flow. Its result string is
				// posted back as SDK_PAY_FLAG so PayResult is parsed on the main thread.
				PayTask alipay = new PayTask(PayActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.hand_back:
				onBackPressed();
				break;
			case R.id.layout_zhifubao:
				// 支付宝支付
				initBackground(0);
				break;
			case R.id.textview_qujiesuan:
				// 判断是哪个支付
				if (payType.equals("zhifubao")) {
					// 支付宝支付
					if (zhifu != null && zhifu.getData() != null) {
						pay(zhifu.getData());
					}
				} else if (payType.equals("weixin")) {
					// 微信支付
					if (weixin != null&& weixin.getData() != null) {
						weixinPay();
					}
				}
				break;
			case R.id.layout_weixin:
				initBackground(1);
				break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 0 selects Alipay and 1 selects WeChat; other values change nothing. The selected row is made
	 * unclickable so tapping it again has no effect, and the other row stays tappable.
	 */
	private void initBackground(int i) {
		if (i == 0) {
			// 支付宝支付
			mImag_pay_zhifubao.setBackgroundResource(R.drawable.xuanzhong_order);
			mImag_pay_weixin.setBackgroundResource(R.drawable.weixuan_order);
			// 禁止按钮具备android事件监听机制
			mLin_layout_zhifubao.setClickable(false);
			mLin_layout_weixin.setClickable(true);
			payType = "zhifubao";
		} else if (1 == i) {
			mImag_pay_weixin.setBackgroundResource(R.drawable.xuanzhong_order);
			mImag_pay_zhifubao.setBackgroundResource(R.drawable.weixuan_order);
			// 禁止按钮具备android事件监听机制
			mLin_layout_zhifubao.setClickable(true);
			mLin_layout_weixin.setClickable(false);
			payType = "weixin";
		}
	}

	@Override 
	public void onResume() {
	    super.onResume();
	    StatService.onResume(this);
	    MobclickAgent.onResume(this);
	}
	
	@Override 
	public void onPause() {
	    super.onPause();
	    StatService.onPause(this);
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points to this instance, so a newer
		// PayActivity that has since set it keeps it.
		if (payactivity == this) {
			payactivity = null;
		}
	}
}
