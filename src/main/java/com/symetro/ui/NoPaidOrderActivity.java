/*
 * Shows an order-confirmation screen for an order built from cart ids, from a single product id,
 * or from an order id already returned by the server. Each time the screen starts, getOrder
 * fetches the order on a worker thread and posts the result to the main-thread handler, which
 * fills the views through initData. In the single-product flow the edit button switches the list
 * into edit mode; a second tap sends the quantities through editShoppingChart and EDITShop and
 * then fetches the order again. Submitting goes through comment and commendOrder, and on success
 * opens one of two payment screens.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.OrderListAdapter;
import com.symetro.entity.GetShopEntity;
import com.symetro.entity.NoPaidEntity;
import com.symetro.entity.NoPaidItem;
import com.symetro.entity.PaidEntity;
import com.symetro.entity.ShoppingEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * @ClassName: NoPaidOrderActivity
 * @Description: 未支付的订单
 */
public class NoPaidOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private Intent intent;

	/**
	 * Taken from the first loaded order or from the address picker, and sent with the commit
	 * request. When the order has no receiver, whether this is null decides whether the address
	 * panel or the add-address row is shown.
	 */
	private String addressId;
	private TextView mTxt_name_and_tell;
	private TextView mTxt_address;
	private RelativeLayout mRet_hand_back;
	private TextView mRet_hand_text;
	private TextView mRet_textview_bianji;
	private LinearLayout mRet_adress;
	private LinearLayout mRet_relativelayout;
	private LinearLayout mRet_relative_invoice;
	private ListView mLiVi_listview;
	private TextView mTxt_textview_number;
	private TextView mTxt_all_money;
	private TextView mTxt_tijiaodiangdan;
	private EditText mETxt_edit_text;
	private TextView mTxt_text_postmoney;
	private TextView mTxt_textview_invoice;
	private TextView mTxt_text_productMoney;
	private LinearLayout mLin_youhuijine;
	private TextView mTxt_youhui_money;

	private NoPaidEntity entity;

	private String id;// 订单id
	private PaidEntity paid;

	private String myCartIdList;
	private String productId; // 商品id
	private String cartId;

	/**
	 * Message codes handled by the handler; getOrder uses the literal codes 1001 and 1000 instead.
	 */
	private int COMSUCCESS = 1011;
	private int COMERROR = 1012;
	private int EDITSUCCESS = 1010;
	private int EDITERROR = 1020;
	/**
	 * True while the list is in edit mode. Submitting is refused while it is true, and the next
	 * tap on the edit button saves the quantities.
	 */
	private boolean falge = false;
	private OrderListAdapter mAdapter;
	private String name;
	private Integer scoreNum = 0;
	/**
	 * Order total in hundredths, divided by 100 for display and cast to int when the order is
	 * submitted.
	 */
	private float totalMoney = 0;
	private String money = "0";
	/**
	 * Gates submission: the submit tap only proceeds when a delivery address is known.
	 */
	private boolean isadress = true;

	/**
	 * Created on the main thread, so the worker threads post here and all view updates run on the
	 * UI thread. Any exception while handling a message is printed and swallowed.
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
                    // When the failed response has a description, it is shown and the screen
                    // closes. When there is no response object, a generic toast is shown and the
                    // screen stays open.
                    if (msg.obj != null) {
                        entity = (NoPaidEntity) msg.obj;
                        if (entity.getDescription() != null) {
                            Toast.makeText(mContext,
                                    entity.getDescription(), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
                    }


				} else if (msg.what == COMSUCCESS) {
					paid = (PaidEntity) msg.obj;
					// A non-empty shop id routes to HysPayActivity, otherwise to PayActivity. Both
					// receive the same extras, and this screen finishes either way.
					if (paid.getData().getShopId() != null
							&& !paid.getData().getShopId().equals("")) {
						Intent intent01 = new Intent(mContext,
								HysPayActivity.class);
						intent01.putExtra("id", paid.getData().getId());
						intent01.putExtra("orderid", paid.getData().getOrderNo());
						intent01.putExtra("recever", paid.getData().getRecever());
						intent01.putExtra("receverPhone", paid.getData()
								.getReceverPhone());
						intent01.putExtra("addres", paid.getData().getAddres());
						intent01.putExtra("autoDeleteTime", paid.getData()
								.getAutoDeleteTime());
						intent01.putExtra("totalMoney", paid.getData()
								.getTotalMoney());
						startActivity(intent01);
						finish();
					} else {
						Intent intent01 = new Intent(mContext,
								PayActivity.class);
						intent01.putExtra("id", paid.getData().getId());
						intent01.putExtra("orderid", paid.getData().getOrderNo());
						intent01.putExtra("recever", paid.getData().getRecever());
						intent01.putExtra("receverPhone", paid.getData()
								.getReceverPhone());
						intent01.putExtra("addres", paid.getData().getAddres());
						intent01.putExtra("autoDeleteTime", paid.getData()
								.getAutoDeleteTime());
						intent01.putExtra("totalMoney", paid.getData()
								.getTotalMoney());
						startActivity(intent01);
						finish();
					}

				} else if (msg.what == COMERROR) {
					// The object may be null when the response was empty or an exception occurred,
					// so only a present error message is shown.
					PaidEntity paideror = (PaidEntity) msg.obj;
					if (paideror != null && paideror.getErrorMessage() != null) {
						Toast.makeText(mContext, paideror.getErrorMessage(), Toast.LENGTH_SHORT)
								.show();
					}

				} else if (msg.what == EDITSUCCESS) {
					// After a successful save the list leaves edit mode and the order is fetched
					// again, so the totals reflect the saved quantities.
					falge = false;
					mAdapter.setFalge(falge);
					mRet_textview_bianji.setText("编辑");
					mAdapter.notifyDataSetChanged();
					getOrder();
					Toast.makeText(mContext, "保存成功！", Toast.LENGTH_SHORT).show();

				} else if (msg.what == EDITERROR) {
					// This local variable shadows the entity field, so the loaded order is not
					// replaced.
					GetShopEntity entity = (GetShopEntity) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(mContext, "保存失败！", Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = NoPaidOrderActivity.this;
		intent = getIntent();
		// Exactly one of these extras normally selects the endpoint getOrder uses to create the
		// order. getExtras must be non-null here.
		myCartIdList = intent.getExtras().getString("myCartIdList");
		productId = intent.getExtras().getString("productId");
		// Formats amounts with two decimals, for example 1234 / 100f gives 12.34.
		df = new DecimalFormat("0.00");
		setContentView(R.layout.nopaidorder_layout);
		initView();
		initLog();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The fetch runs on every start, including the return from the address or invoice picker.
		// Once id is set by the first load, later fetches read the existing order by id.
		if (ApiClient.isNetworkConnected(mContext)) {
			getOrder();
		}else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initLog() {
		// Logs the page view with the stored user id, or with 0 when no user id is stored.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "lijigoumai", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "lijigoumai", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 carries the invoice title; resultCode 1 carries the chosen address fields.
		if (data != null && data.getExtras() != null) {
			if (resultCode == 0) {
				name = data.getExtras().getString("name");
				mTxt_textview_invoice.setText(name);
			} else if (resultCode == 1) {
				Bundle bundle = data.getExtras();
				addressId = bundle.getString("addressId");
				mTxt_name_and_tell.setText("收货人："
						+ bundle.getString("addressName") + "　"
						+ bundle.getString("addressMobile"));
				mTxt_address.setText(bundle.getString("addressAdress"));
			}
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTxt_name_and_tell = (TextView) findViewById(R.id.name_and_tell);
		mTxt_address = (TextView) findViewById(R.id.textview_address);
		mTxt_text_productMoney = (TextView) findViewById(R.id.text_productMoney);
		mTxt_tijiaodiangdan = (TextView) findViewById(R.id.tijiaodiangdan);
		mLin_youhuijine = (LinearLayout) findViewById(R.id.lin_youhuijine);
		mTxt_youhui_money = (TextView) findViewById(R.id.youhui_money);
		mTxt_textview_number = (TextView) findViewById(R.id.textview_number);
		mTxt_tijiaodiangdan.setOnClickListener(this);
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("确认订单");
		mRet_textview_bianji = (TextView) findViewById(R.id.textview_bianji);

		// 判断是否是代编辑的商品
		if (myCartIdList != null) {
			mRet_textview_bianji.setText("");
		} else if (productId != null) {
			mRet_textview_bianji.setText("编辑");
			mRet_textview_bianji.setOnClickListener(this);
		}

		mRet_adress = (LinearLayout) findViewById(R.id.tianjia_adress);
		mRet_adress.setOnClickListener(this);
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mRet_relativelayout = (LinearLayout) findViewById(R.id.relativelayout);
		mRet_relativelayout.setOnClickListener(this);
		mRet_relative_invoice = (LinearLayout) findViewById(R.id.relative_invoice);
		mRet_relative_invoice.setOnClickListener(this);
		mLiVi_listview = (ListView) findViewById(R.id.listview);
		mTxt_all_money = (TextView) findViewById(R.id.all_money);
		mETxt_edit_text = (EditText) findViewById(R.id.edit_text);
		mTxt_text_postmoney = (TextView) findViewById(R.id.text_postmoney);
		mTxt_textview_invoice = (TextView) findViewById(R.id.textview_invoice);
		mETxt_edit_text.setFocusable(true);
	}

	/**
	 * Makes sure the order's own address is copied only on the first load, so reloads after
	 * onStart do not overwrite an address the user picked.
	 */
	private boolean isfirstArdess = true;
    private DecimalFormat df;

	/**
	 * 初始化控件数据
	 * 
	 * @param outEntity
	 */
	private void initData(NoPaidEntity outEntity) {
		try {
			NoPaidItem order = outEntity.getData();
            if (order == null) {
                return;
            }
            id = order.getId();
            // The first cart entry's id is kept and sent as myCartId on later single-product
            // fetches.
            if (order.getCartList().size() > 0) {
                cartId = order.getCartList().get(0).getId(); // 代编辑
            }
			scoreNum = order.getScoreNum();

            // The product line shows the price before discount: productMoney 9000 and yhAmount
            // 1000 display 100.00, with 10.00 shown as the discount.
            if (order.getYhAmount() > 0) {
                mLin_youhuijine.setVisibility(View.VISIBLE);
                mTxt_youhui_money.setText(df.format(order.getYhAmount() / 100f));
                mTxt_text_productMoney.setText(df.format((order.getProductMoney() + order.getYhAmount()) / 100f));
            } else {
                mLin_youhuijine.setVisibility(View.GONE);
                mTxt_text_productMoney.setText(df.format(order.getProductMoney() / 100f));
            }

			if (order.getRecever() != null) {
				isadress = true;
				mRet_relativelayout.setVisibility(View.VISIBLE);
				mRet_adress.setVisibility(View.GONE);
				
				/* 只在第一次加载时取订单中的地址，之后保留已选择的地址 */
				if (isfirstArdess) {
					isfirstArdess = false;
					addressId = order.getAddressId();
					mTxt_name_and_tell.setText("收货人：" + order.getRecever()
							+ "　" + order.getReceverPhone());
					mTxt_address.setText(order.getAddres());
				}
			} else {
				// With no receiver on the order, an address picked earlier still counts as a valid
				// address.
				isadress = addressId != null;
				if (addressId != null) {
					mRet_relativelayout.setVisibility(View.VISIBLE);
					mRet_adress.setVisibility(View.GONE);
				} else {
					mRet_relativelayout.setVisibility(View.GONE);
					mRet_adress.setVisibility(View.VISIBLE);
				}
			}

			// The ListView height is set explicitly. Each group with a sub-list adds its item
			// count times 121dp plus 70dp, and a group without one adds 121dp. For example, groups
			// with 2 items and with none give 2*121+70+121 = 433dp.
			int photohight = DensityUtil.dip2px(mContext, 121);
			int photohight1 = DensityUtil.dip2px(mContext, 70);
			int sumHight = 0;
			for (ShoppingEntity item : order.getCartList()) {
				if (item.getCartList() != null) {
					sumHight += item.getCartList().size() * photohight
							+ photohight1;
				} else {
					sumHight += photohight;
				}
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, sumHight);
			mLiVi_listview.setLayoutParams(lp);

			totalMoney = order.getTotalMoney();
			mTxt_all_money.setText(df.format(totalMoney / 100f));
			mTxt_text_postmoney.setText(df.format(order.getPostMoney() / 100f));

			// The adapter and item count are set only for a non-empty cart list. The count sums
			// getNum over the entries, so 2 and 3 show 5.
			if (order.getCartList().size() > 0) {
				mAdapter = new OrderListAdapter(mContext, order.getCartList(),
						falge);
				mLiVi_listview.setAdapter(mAdapter);
				int i = 0;
				for (ShoppingEntity shop : order.getCartList()) {
					i += shop.getNum();
				}
				mTxt_textview_number.setText("共" + i + "件");
			}
		} catch (Exception e) {
			// Any failure while filling the views, such as a null cart list, is printed and
			// reported with a generic toast.
			e.printStackTrace();
			Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 获取单个订单详情
	 */
	private void getOrder() {
		// Endpoint priority is order id, then cart id list, then product id. If none is set, only
		// the common suffix is appended.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					StringBuffer sb = new StringBuffer();
					if (id != null) {
						sb.append("https://mall.example/j/myshop/productOrder/getProductOrderById?userId"
								+ "=" + SPUtil.get(mContext, "userId")
								+ "&productOrderId=" + id);
					} else if (myCartIdList != null) {
						sb.append("http://mall.example/j/myshop/productOrder/createOrderByMyCart?userId"
								+ "=" + SPUtil.get(mContext, "userId")
								+ "&myCartIdList=" + myCartIdList);

					} else if (productId != null) {
						// 代编辑
						sb.append("http://mall.example/j/myshop/productOrder/createOrderByProduct?userId"
								+ "=" + SPUtil.get(mContext, "userId")
								+ "&productId=" + productId);
						if (cartId != null) {

							sb.append("&myCartId=" + cartId);
						}

					}
					// Every variant ends with the app name, an empty invoice parameter and the
					// shared parameters from GetBaseUrl.
					sb.append("&appName=test&invoiceContent=");
					String json = ApiClient.Get(sb.toString()
							+ GetBaseUrl.getBaseUrl(mContext, "&"));

					// Only status "0" counts as success. An empty body, any other status, or a
					// thrown exception becomes message 1000, and a message is always sent.
					if (!json.equals("")) {
						NoPaidEntity entity = new Gson().fromJson(json,
								NoPaidEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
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
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 提交订单
	 */
	private void commendOrder(final String myCartIdList,
			final String remark, final int totalMoney,final Integer score) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					StringBuffer sb = new StringBuffer();
					sb.append("https://mall.example/j/myshop/productOrder/commitOrder?userId"
							+ "="
							+ SPUtil.get(mContext, "userId")
							+ "&myCartIdList="
							+ myCartIdList
							+ "&addressId="
							+ addressId
							+ "&totalMoney="
							+ totalMoney
							+ "&productOrderId=" + id + "&appName=test"
							+ GetBaseUrl.getBaseUrl(mContext, "&"));

					if (score != null) {
						sb.append("&scoreNum=" + String.valueOf(score));
					}
					if (remark != null && !remark.equals("")) {
						sb.append("&remark=" + URLEncoder.encode(remark, "UTF-8"));
					}

					// Choosing the no-invoice option, or never opening the picker, sends an empty
					// invoice value.
					if (name != null && !name.equals("不需要发票")) {
						sb.append("&invoiceContent=" + URLEncoder.encode(name, "UTF-8"));
					} else {
						sb.append("&invoiceContent=");
					}

					String json = ApiClient.Get(sb.toString());
					// A non-"0" status passes the parsed entity to COMERROR so its message can be
					// shown. An empty body or an exception sends COMERROR with no object.
					if (!json.equals("")) {
						PaidEntity loginEntity = new Gson().fromJson(json,
								PaidEntity.class);
						if (loginEntity != null
								&& loginEntity.getStatus().equals("0")) {
							msg.what = COMSUCCESS;
							msg.obj = loginEntity;
						} else {
							msg.obj = loginEntity;
							msg.what = COMERROR;
						}
					} else {
						msg.what = COMERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = COMERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 确认订单的时候把数据拼接成接口需要的数据接口
	 */
	private void comment() {

		// Does nothing until an order has been loaded.
		if (entity == null || entity.getData() == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Joins the cart entry ids with commas and drops the trailing one, so ids 12 and 15 give
		// "12,15". An empty list gives an empty string.
		for (ShoppingEntity shop : entity.getData().getCartList()) {
			sb.append(shop.getId() + ",");
		}
		String str = sb.toString();
		if (str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}
		// The score is always passed as 0, and the float total is truncated by the int cast.
		commendOrder(str, mETxt_edit_text.getText().toString(),
				(int) totalMoney,0);
	}

	/**
	 * 将本地数据传给服务器
	 */
	private void editShoppingChart() {

		// Encodes each entry as id=quantity, so ids 12 and 15 with 2 and 1 items give "12=2,15=1".
		StringBuffer sb = new StringBuffer();
		for (ShoppingEntity shop : entity.getData().getCartList()) {
			sb.append(shop.getId() + "=" + shop.getNum() + ",");
		}
		String str = sb.toString();
		if (str != null) {
			str = str.substring(0, str.length() - 1);
		}
		EDITShop(str);

	}

	/**
	 * 批量更新购物车商品数量
	 * 
	 * @param shopid
	 */
	private void EDITShop(final String shopid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The quantity map goes into the URL as built, without encoding, together with
					// the current order id.
					String url = "https://mall.example/j/myshop/mycart/updateAll?userId"
							+ "="
							+ SPUtil.get(mContext, "userId")
							+ "&mapString="
							+ shopid
							+ "&appName=test&productOrderId="
							+ id
							+ GetBaseUrl.getBaseUrl(mContext, "&");

					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						GetShopEntity loginEntity = new Gson().fromJson(json,
								GetShopEntity.class);
						// A status of "0" leads to EDITSUCCESS, which reloads the order; anything
						// else, including an empty body, leads to EDITERROR.
						if (loginEntity != null
								&& loginEntity.getStatus().equals("0")) {
							msg.what = EDITSUCCESS;
							msg.obj = loginEntity;
						} else {
							msg.obj = loginEntity;
							msg.what = EDITERROR;
						}
					} else {
						msg.what = EDITERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = EDITERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.hand_back:
			onBackPressed();
			break;
		// 编辑
		case R.id.textview_bianji:
			// Does nothing until the list has an adapter. The first tap enters edit mode and
			// relabels the button; the next tap saves.
			if (mAdapter != null) {
				if (falge) {
					editShoppingChart();
				} else {
					falge = true;
					mRet_textview_bianji.setText("保存");
					mAdapter.setFalge(falge);
					mAdapter.notifyDataSetChanged();
				}
			}

			break;
		// 添加地址
		case R.id.tianjia_adress:
		// The add-address row and the address panel both open the address list with request code
		// 1.
		case R.id.relativelayout:
			Intent intent = new Intent(mContext, AddessesListActivity.class);
			startActivityForResult(intent, 1);
			break;
		// 发票
		case R.id.relative_invoice:
			Intent intent0 = new Intent(mContext, HaoYaoCommercialvoucher.class);
			startActivityForResult(intent0, 0);
			break;
		// 提交订单
		case R.id.tijiaodiangdan:
			// Submission needs a known address and must not happen while quantities are being
			// edited.
			if (isadress) {
				if (falge) {
					Toast.makeText(mContext, "请保存！", Toast.LENGTH_SHORT).show();
				} else {
					comment();
				}
			} else {
				Toast.makeText(mContext, "请完善收货地址！", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Resumes both analytics sessions; onPause below closes them, so the two must stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(NoPaidOrderActivity.this);
		MobclickAgent.onResume(NoPaidOrderActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(NoPaidOrderActivity.this);
		MobclickAgent.onPause(NoPaidOrderActivity.this);
	}
}
