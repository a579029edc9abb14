/*
 * Shows the details of one order whose id arrives in the launching Intent's "id" extra, and lets
 * the user act on it. onCreate starts a background fetch, binds the views, then logs a page visit.
 * The worker thread posts a Message to the shared handler, which runs on the main thread and fills
 * the views through initData. initData counts items, formats amounts stored in hundredths, sizes
 * the list, and chooses from the order status which of three action buttons show and what each
 * does. Delete and confirm-receipt requests run on their own threads and report back through the
 * same handler, keyed by the what codes.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.AllinerOrderListAdapter;
import com.symetro.entity.GetOrderListEntity;
import com.symetro.entity.NoPaidEntity;
import com.symetro.entity.NoPaidItem;
import com.symetro.entity.ShoppingEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class OneOrderActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout mRet_hand_back;
	private TextView mRet_hand_text;

	private TextView mTxt_name_and_tell;
	private TextView mTxt_address;
	private ListView mListview;
	private TextView mTxt_order_id;
	private TextView mTxt_order_status;
	private TextView mTxt_number_allmoney;
	private TextView mTxt_totl_money;
	// 进行支付 查看物流 查看客服
	private TextView mTxt_order_001;
	private TextView mTxt_order_002;
	private TextView mTxt_order_003;

	// 商品金额
	private TextView mTxt_product_money;
	// 邮费
	private TextView mTxt_post_money;
	// 积分
	private TextView mTxt_scroe_num;
	// 备注
	private TextView mTxt_order_remake;

	private Context mContext;
	/**
	 * Set only when the handler receives a 1001 message, to the order that was just loaded.
	 */
	private NoPaidEntity entity;
	/**
	 * Always prints two decimals, so 1234/100f shows as 12.34 and 5/100f shows as 0.05.
	 */
	private DecimalFormat df;
	/**
	 * Order id from the launching Intent, used for the first fetch, for the reload after a
	 * confirmed receipt, and as the last argument of the page log.
	 */
	private String id;
	/**
	 * Message what codes for the delete and confirm-receipt results; they must stay distinct from
	 * each other and from 1000 and 1001, which handleMessage checks first.
	 */
	private int DELESUCCESS = 800;
	private int DELEERROR = 810;
	private int RECEIVSUCCESS = 820;
	private int RECEIVERROR = 830;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_order_layout);
		mContext = OneOrderActivity.this;
		Intent intent = getIntent();
		// The launching Intent must carry extras; getExtras() returns null when there are none,
		// and this line would then throw.
		id = intent.getExtras().getString("id");
		df = new DecimalFormat("0.00");
		// The fetch starts before initView, but its result is applied in handleMessage on the main
		// thread only after onCreate returns, so the views are bound by then.
		refush();
		initView();
		// 强制自动获取焦点
		mListview.setFocusable(false);
		mTxt_name_and_tell.setFocusable(true);
		
		// 加入打点信息
		initLog();
	}
	/**
	 * Sends one page-visit record. The two branches differ in the user id, which falls back to "0"
	 * when the stored value is empty, and in the exact device-type and phone-description strings.
	 */
	private void initLog() {
		String mFlag ="test";
		String mLabel = "OneOrder";
		String mClassName = "allpages";
		String mUserId ;
		
		if (!SPUtil.get(mContext, "userId").equals("")) {
			mUserId=SPUtil.get(mContext, "userId");
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", mFlag, mLabel,
					mClassName, mUserId, PhoneUtils.getPhoneDeviceID(),
					"Android_mobile", "phoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext),null,id);
		}else {
			mUserId="0";
			   CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", mFlag, mLabel, mClassName,
					mUserId,
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),null,id);
		}

	}

	/**
	 * Fetches only when a connection is available, otherwise shows a toast and leaves the screen
	 * as it is; also called after a confirmed receipt to reload the order.
	 */
	private void refush() {
		if (ApiClient.isNetworkConnected(mContext)) {
			getOneOrderList(id);
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("订单详情");
		mTxt_name_and_tell = (TextView) findViewById(R.id.name_and_tell);
		mTxt_address = (TextView) findViewById(R.id.textview_address);
		mListview = (ListView) findViewById(R.id.listview);

		mTxt_order_id = (TextView) findViewById(R.id.order_id);
		mTxt_order_status = (TextView) findViewById(R.id.order_status);

		mTxt_number_allmoney = (TextView) findViewById(R.id.number_allmoney);
		mTxt_totl_money = (TextView) findViewById(R.id.totl_money);

		mTxt_order_001 = (TextView) findViewById(R.id.order_001);
		mTxt_order_002 = (TextView) findViewById(R.id.order_002);
		mTxt_order_003 = (TextView) findViewById(R.id.order_003);

		mTxt_product_money = (TextView) findViewById(R.id.product_money);
		mTxt_post_money = (TextView) findViewById(R.id.post_money);
		mTxt_scroe_num = (TextView) findViewById(R.id.scroe_num);
		mTxt_order_remake = (TextView) findViewById(R.id.order_remake);

	}

	/**
	 * Any exception inside, such as a null field, is caught and shown as a failure toast; views
	 * set before that point keep their new values and the rest stay unchanged.
	 */
	private void initData(NoPaidEntity entity) {
		try {
			mTxt_name_and_tell.setText("收货人：" + entity.getData().getRecever()
					+ "　" + entity.getData().getReceverPhone());
			mTxt_address.setText(entity.getData().getAddres());
			mTxt_order_id.setText(entity.getData().getOrderNo());
			mTxt_order_status.setText(entity.getData().getStatusString());

			String allmoney = "";
			// Counts units, not lines: two entries with num 2 and 3 give a sum of 5.
			int sum = 0;
			String summary;
			for (ShoppingEntity ment : entity.getData().getCartList()) {
				sum += ment.getNum();
			}
			// The null check comes first because getIsScoreShop returns a boxed value. When it is
			// 1, the total shows the exchanged score instead of money and the product amount is
			// fixed at zero.
			if (entity.getData().getIsScoreShop() != null
					&& entity.getData().getIsScoreShop() == 1) {
				allmoney = "共" + sum + "件商品，扣除积分：";
				mTxt_number_allmoney.setText(allmoney);
				mTxt_totl_money.setText(entity.getData().getExchangeScore()
						+ "");
				mTxt_product_money.setText("￥0.00");
			} else {
				// PreferentialPrice
				if (entity.getData().getYhAmount() > 0) {
					summary = "共" + sum + "件商品，已优惠："
							+ "<font  color=#ff4949>￥"
							+ df.format(entity.getData().getYhAmount() / 100f)
							+ " </font>" + "合计：";
					mTxt_product_money.setText("￥"
							+ df.format((entity.getData().getProductMoney() + entity
									.getData().getYhAmount()) / 100f));
				} else {
					summary = "共" + sum + "件商品，合计：";
					mTxt_product_money.setText("￥"
							+ df.format(entity.getData().getProductMoney() / 100f));
				}
				// fromHtml makes the font tag in the discount branch render as red text; the plain
				// summary passes through unchanged.
				mTxt_number_allmoney.setText(Html.fromHtml(summary));

				mTxt_totl_money.setText("￥"
						+ df.format(entity.getData().getTotalMoney() / 100f));
			}

			// Each cart entry with a nested list adds 121dp per nested item plus 70dp, and an
			// entry without one adds 121dp. Entries with 3 nested items and with none give
			// 3×121+70+121 = 554dp, summed here in pixels.
			int dp121 = DensityUtil.dip2px(mContext, 121);
			int dp70 = DensityUtil.dip2px(mContext, 70);

			// 根据商品条数计算列表总高度
			int sumHight = 0;
			for (ShoppingEntity ent : entity.getData().getCartList()) {
				if (ent.getCartList() != null) {
					sumHight += ent.getCartList().size() * dp121 + dp70;
				} else {
					sumHight += dp121;
				}
			}

			// LinearLayout params are used, so the list's parent must be a LinearLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtil.getScreenWidth(mContext), sumHight);
			mListview.setLayoutParams(lp);

			AllinerOrderListAdapter adapter = new AllinerOrderListAdapter(
					mContext, entity.getData().getCartList());

			mListview.setAdapter(adapter);
			// Any status that no branch handles leaves all three buttons visible, with whatever
			// text and listeners they already had.
			initOnclicLintening(entity.getData());

			// The invoice text appears only together with a non-null remark.
			if (entity.getData().getRemark() != null) {
				mTxt_order_remake.setText("订单备注：" + entity.getData().getRemark()
						+ "\n\n发票信息：" + entity.getData().getInvoiceContent());
			}
			mTxt_post_money.setText("￥"
					+ df.format(entity.getData().getPostMoney() / 100f));
			mTxt_scroe_num.setText(entity.getData().getGiveScoreNum() + "");

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * All three buttons are made visible again first, because a reload can change the status.
	 * "0"/"1" wire the first two buttons to the call dialog; "2" adds logistics and confirm
	 * receipt; "3" drops confirm; "4"/"5" offer delete and the call dialog; "8" offers delete and
	 * pay.
	 */
	private void initOnclicLintening(final NoPaidItem item) {

		mTxt_order_001.setVisibility(View.VISIBLE);
		mTxt_order_002.setVisibility(View.VISIBLE);
		mTxt_order_003.setVisibility(View.VISIBLE);

		if (item.getStatus().equals("0") || item.getStatus().equals("1")) {
			mTxt_order_001.setText("取消订单");
			jumpCustomerActivity(mTxt_order_001, item);

			mTxt_order_002.setText("联系客服");
			jumpCustomerActivity(mTxt_order_002, item);

			mTxt_order_003.setVisibility(View.GONE);
		} else if (item.getStatus().equals("2")) {
			mTxt_order_001.setText("取消订单");
			jumpCustomerActivity(mTxt_order_001, item);

			mTxt_order_002.setText("查看物流");
			checkTheLogistics(mTxt_order_002, item);

			mTxt_order_003.setText("确认收货");
			queRenShouHuo(mTxt_order_003, item);
		} else if (item.getStatus().equals("3")) {
			mTxt_order_001.setText("取消订单");
			jumpCustomerActivity(mTxt_order_001, item);

			mTxt_order_002.setText("查看物流");
			checkTheLogistics(mTxt_order_002, item);
			mTxt_order_003.setVisibility(View.GONE);
		} else if (item.getStatus().equals("4") || item.getStatus().equals("5")) {

			mTxt_order_001.setText("删除订单");
			cancelOrder(mTxt_order_001, item.getId());

			mTxt_order_002.setText("联系客服");
			jumpCustomerActivity(mTxt_order_002, item);

			mTxt_order_003.setVisibility(View.GONE);
		} else if (item.getStatus().equals("8")) {
			mTxt_order_001.setText("删除订单");
			cancelOrder(mTxt_order_001, item.getId());

			mTxt_order_002.setText("去支付");
			payOder(mTxt_order_002, item);

			mTxt_order_003.setVisibility(View.GONE);
		}
	}

	/**
	 * On success the RECEIVSUCCESS message reloads the order through refush, so the new status and
	 * buttons appear.
	 */
	private void queRenShouHuo(TextView textview, final NoPaidItem item) {
		textview.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				receivingOK(item.getId());
			}
		});
	}

	/**
	 * Asks for confirmation with the service number before calling; ACTION_CALL dials at once and
	 * needs the call-phone permission.
	 */
	private void jumpCustomerActivity(View view, final NoPaidItem item) {
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// 跳转拨打电话界面
				DialogUtils.showQuestionDialog(mContext,
						"拨打：" + item.getKfphone(),
						new DialogUtils.OnClickYesListener() {
							public void onClickYes() {
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel://"
												+ item.getKfphone()));
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {
							public void onClickNo() {
							}
						});
			}
		});
	}

	/**
	 * Passes the order's internal id, not its order number, to the logistics screen.
	 */
	private void checkTheLogistics(TextView checkLogistics,
			final NoPaidItem item) {
		checkLogistics.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// 查看物流
				Intent intent01 = new Intent(mContext,
						CheckTheLogisticsActivity.class);
				intent01.putExtra("id", item.getId());
				mContext.startActivity(intent01);
			}
		});
	}

	/**
	 * Hands the pay screen the fields it shows; totalMoney is narrowed to int before it is passed.
	 */
	private void payOder(TextView order_002, final NoPaidItem item) {
		order_002.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent01 = new Intent(mContext, HysPayActivity.class);
				intent01.putExtra("id", item.getId());
				intent01.putExtra("orderid", item.getOrderNo());
				intent01.putExtra("recever", item.getRecever());
				intent01.putExtra("receverPhone", item.getReceverPhone());
				intent01.putExtra("addres", item.getAddres());
				intent01.putExtra("totalMoney", (int) item.getTotalMoney());
				mContext.startActivity(intent01);
			}
		});
	}

	/**
	 * Wires a delete request; only the "4"/"5" and "8" branches use it.
	 */
	private void cancelOrder(TextView cancelorder,
			final String productOrderId) {
			cancelorder.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					deleOrderList(productOrderId);
				}
			});
	}

	/**
	 * Runs on a new thread because ApiClient.Get returns its reply directly, and network access on
	 * the main thread is not allowed. Each path sends one message: DELESUCCESS only when the reply
	 * parses and its status is "0"; an empty reply, a null parse, any other status or an exception
	 * gives DELEERROR.
	 */
	private void deleOrderList(final String productOrderId) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					String url = "https://shop.example/j/myshop/productOrder/deleteOrder?" + "userId="
							+ SPUtil.get(mContext, "userId")
							+ "&productOrderId=" + productOrderId + "&appName=test";
					String json = ApiClient.Get(url);

					if (!json.equals("")) {
						GetOrderListEntity entity = new Gson().fromJson(json,
								GetOrderListEntity.class);
						if (entity != null) {
							// 请求成功
							if (entity.getStatus().equals("0")) {
								msg.what = DELESUCCESS;
							} else {
								msg.what = DELEERROR;
							}
						} else {
							msg.what = DELEERROR;
						}
					} else {
						msg.what = DELEERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = DELEERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Follows the same pattern as the delete request: 1001 carries the parsed entity when its
	 * status is "0", and every other outcome sends 1000. The entity is attached to 1000 when one
	 * was parsed, but the handler only shows a toast for that code.
	 */
	private void getOneOrderList(final String productOrderId) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					String urlStr = "https://shop.example/j/myshop/productOrder/getProductOrderById?" + "userId="
							+ SPUtil.get(mContext, "userId") + "&"
							+ "productOrderId=" + productOrderId+ "&appName=test";
					String json = ApiClient.Get(urlStr);
					if (!json.equals("")) {
						NoPaidEntity entity = new Gson().fromJson(json,
								NoPaidEntity.class);
						if (entity != null) {
							// 请求成功
							if (entity.getStatus().equals("0")) {
								msg.what = 1001;
								msg.obj = entity;
							} else {
								msg.obj = entity;
								msg.what = 1000;
							}
						} else {
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}

				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built by the no-argument constructor while the activity is created on the main thread, so it
	 * handles messages on the main looper, where views may be changed. The try/catch only prints
	 * the trace, so a bad cast or an exception here never reaches the looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1001) {
					entity = (NoPaidEntity) msg.obj;
					initData(entity);
				} else if (msg.what == 1000) {
					Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == DELESUCCESS) {
					// 删除成功
					Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
					// Closes this screen after the toast once the delete succeeds.
					finish();
				} else if (msg.what == DELEERROR) {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == RECEIVSUCCESS) {
					// 确认收货success
					refush();
				} else if (msg.what == RECEIVERROR) {
					Toast.makeText(mContext, "确认失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Unlike the other two requests, this URL carries isOK=ok and no appName parameter. It reports
	 * RECEIVSUCCESS only for status "0" and RECEIVERROR for every other outcome.
	 */
	private void receivingOK(final String productOrderId) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					String url = "https://shop.example/j/myshop/productOrder/receivingOK?" + "userId="
							+ SPUtil.get(mContext, "userId")
							+ "&productOrderId=" + productOrderId + "&"
							+ "isOK=ok";
					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						GetOrderListEntity entity = new Gson().fromJson(json,
								GetOrderListEntity.class);
						if (entity != null) {
							// 请求成功
							if (entity.getStatus().equals("0")) {
								msg.what = RECEIVSUCCESS;
								msg.obj = entity;
							} else {
								msg.obj = entity;
								msg.what = RECEIVERROR;
							}
						} else {
							msg.what = RECEIVERROR;
						}
					} else {
						msg.what = RECEIVERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = RECEIVERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Only the back area is registered with this listener; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_back:
			onBackPressed();
			break;
		}

	}

	/**
	 * Each analytics agent is told of resume here and of pause in onPause, so both calls must stay
	 * paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Mirrors onResume for both agents.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	} 
	
}
