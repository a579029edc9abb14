/*
 * Adapter that fills the user's order list. Each row shows an order's number, status, item count
 * and total, and embeds a nested list of its products through AllinerOrderListAdapter. Up to three
 * action buttons are chosen by the order status. Button taps either open other screens (order
 * detail, logistics, payment, a phone call to customer service) or start a worker thread that
 * calls the order API. Those threads report back by sending a Message to the adapter's Handler,
 * which removes a deleted order from the list or asks MyOrderActivity to refresh after receipt is
 * confirmed. Money values arrive as integer hundredths and are shown divided by 100 with two
 * decimals.
 */
package com.symetro.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.GetOrderListEntity;
import com.symetro.entity.NoPaidItem;
import com.symetro.entity.ShoppingEntity;
import com.symetro.ui.CheckTheLogisticsActivity;
import com.symetro.ui.HysPayActivity;
import com.symetro.ui.MyOrderActivity;
import com.symetro.ui.OneOrderActivity;
import com.symetro.ui.PayActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

public class AllOrderListAdapter extends BaseAdapter {
	/**
	 * Message codes passed from the worker threads to the handler: delete succeeded or failed,
	 * receipt confirmation succeeded or failed.
	 */
	private int DELESUCCESS = 800;
	private int DELEERROR = 810;
	private int RECEIVSUCCESS = 820;
	private int RECEIVERROR = 830;

	/**
	 * Held as MyOrderActivity rather than a plain Context because a confirmed receipt calls its
	 * onRefresh to reload the orders.
	 */
	private MyOrderActivity mContext;
	/**
	 * Backing list from the caller; addAll, clear and the delete handler change it in place.
	 */
	private List<NoPaidItem> mList;
	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams lp;
	private int width = 0;
	private int height = 0;

	public AllOrderListAdapter(MyOrderActivity context, List<NoPaidItem> list) {
		this.mContext = context;
		this.mList = list;
		// The screen width becomes the width of every nested product list set in getView.
		width = DensityUtil.getScreenWidth(context);
		height = DensityUtil.dip2px(context, 120);
		df = new DecimalFormat("0.00");
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Does not notify the list itself; the handler calls notifyDataSetChanged right after.
	 */
	protected void remove(int position) {
		mList.remove(position);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public void addAll(List<NoPaidItem> list) {
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the contents with the given list; the change notification comes from addAll.
	 */
	public void clear(List<NoPaidItem> list) {
		this.mList.clear();
		this.addAll(list);
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Formats hundredths as a two-decimal amount, e.g. 1999 / 100f is shown as 19.99.
	 */
	DecimalFormat df;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Recycled rows carry their ViewHolder in the tag, so the view lookups run only when a row
		// is first inflated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.all_order_list_item, parent, false);
			holder.listview = (ListView) convertView.findViewById(R.id.listview);

			holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
			holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			holder.number_allmoney = (TextView) convertView.findViewById(R.id.number_allmoney);
			holder.totl_money = (TextView) convertView.findViewById(R.id.totl_money);
			holder.order_001 = (TextView) convertView.findViewById(R.id.order_001);
			holder.order_002 = (TextView) convertView.findViewById(R.id.order_002);
			holder.order_003 = (TextView) convertView.findViewById(R.id.order_003);
			convertView.setTag(holder);
		}
		try {
			final NoPaidItem noPaidItem = mList.get(position);

			holder.order_id.setText(noPaidItem.getOrderNo());
			holder.order_status.setText(noPaidItem.getStatusString());

			// The item count is the sum of quantities, so two cart lines of 3 and 1 show 4 items.
			int productNumber = 0;
			for (ShoppingEntity ment : noPaidItem.getCartList()) {
				productNumber += ment.getNum();
			}
			// Points-shop orders (flag 1) show the points deducted instead of money; a null flag
			// is treated as a normal order.
			if (null != noPaidItem.getIsScoreShop() && noPaidItem.getIsScoreShop() == 1) {
				holder.number_allmoney.setText("共" + productNumber + "件商品，扣除积分：");
				holder.totl_money.setText(noPaidItem.getExchangeScore() + "");
			} else {
				String str = "";
				if (noPaidItem.getYhAmount() > 0.0f) {
					// The discount is wrapped in a red font tag and rendered through Html.fromHtml
					// below, e.g. yhAmount 500 shows ￥5.00 saved.
					str = "共" + productNumber + "件商品，已优惠：<font  color=#ff4949>￥" + df.format(noPaidItem.getYhAmount() / 100f) + " </font>合计：";
				} else {
					str = "共" + productNumber + "件商品，合计：";
				}
				holder.number_allmoney.setText(Html.fromHtml(str));
				holder.totl_money.setText("￥" + df.format(noPaidItem.getTotalMoney() / 100f));
			}
			// Button labels and listeners are reassigned on every bind because a recycled row
			// still holds the listeners of the order it showed before.
			this.initOnclicLintening(holder, noPaidItem, position);

			// 计算内层listview的高度
			int dp121 = DensityUtil.dip2px(mContext, 121);
			// Each plain product row takes 121dp; a combo entry takes 121dp per inner product plus
			// 72dp for its header. Example: one plain item and one combo of 3 give 121 + 3×121 +
			// 72 = 556dp, converted to pixels. The nested ListView gets this explicit height so
			// all its rows are laid out inside the outer row.
			int dp72 = DensityUtil.dip2px(mContext, 72);
			int sumHight = 0;
			for (ShoppingEntity entity : noPaidItem.getCartList()) {
				if (entity.getCartList() != null) {
					sumHight += entity.getCartList().size() * dp121 + dp72;
				} else {
					sumHight += dp121;
				}
			}

			lp = new LinearLayout.LayoutParams(width, sumHight);
			holder.listview.setLayoutParams(lp);
			// A fresh inner adapter is built on each bind so the nested list always shows this
			// order's cart.
			AllinerOrderListAdapter adapter = new AllinerOrderListAdapter(mContext, noPaidItem.getCartList());
			holder.listview.setAdapter(adapter);
			// Tapping the row outside the buttons opens the single-order screen for this order id.
			jumpOneOrderActivity(convertView, noPaidItem.getId());

		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * 根据订单状态设置三个按钮的文字和点击事件
	 * 
	 * @param holder
	 * @param noPaidItem
	 * @param position
	 */
	private void initOnclicLintening(ViewHolder holder, NoPaidItem noPaidItem, int position) {
		// All three buttons are reset to visible first, since a recycled row may have had some
		// hidden for a previous status.
		holder.order_001.setVisibility(View.VISIBLE);
		holder.order_002.setVisibility(View.VISIBLE);
		holder.order_003.setVisibility(View.VISIBLE);
		// Status codes map to buttons: 0/1 and 3 offer cancel plus contact or logistics, 2 adds
		// confirm receipt, 4/5 and 8 offer delete plus contact or pay, and any other code hides
		// all three. The cancel buttons open the customer-service call dialog.
		if (noPaidItem.getStatus().equals("0") || noPaidItem.getStatus().equals("1")) {
			holder.order_001.setText("取消订单");
			jumpCustomerActivity(holder.order_001, noPaidItem);
			holder.order_002.setText("联系客服");
			jumpCustomerActivity(holder.order_002, noPaidItem);
			holder.order_003.setVisibility(View.GONE);
		} else if (noPaidItem.getStatus().equals("2")) {
			holder.order_001.setText("取消订单");
			jumpCustomerActivity(holder.order_001, noPaidItem);
			holder.order_002.setText("查看物流");
			checkTheLogistics(holder.order_002, noPaidItem);
			holder.order_003.setText("确认收货");
			queRenShouHuo(holder.order_003, noPaidItem);
		} else if (noPaidItem.getStatus().equals("3")) {
			holder.order_001.setText("取消订单");
			jumpCustomerActivity(holder.order_001, noPaidItem);
			holder.order_002.setText("查看物流");
			checkTheLogistics(holder.order_002, noPaidItem);
			holder.order_003.setVisibility(View.GONE);
		} else if (noPaidItem.getStatus().equals("4") || noPaidItem.getStatus().equals("5")) {
			holder.order_001.setText("删除订单");
			cancelOrder(holder.order_001, noPaidItem.getId(), position);

			holder.order_002.setText("联系客服");
			jumpCustomerActivity(holder.order_002, noPaidItem);

			holder.order_003.setVisibility(View.GONE);
		} else if (noPaidItem.getStatus().equals("8")) {
			holder.order_001.setText("删除订单");
			cancelOrder(holder.order_001, noPaidItem.getId(), position);
			holder.order_002.setText("去支付");
			payOder(holder.order_002, noPaidItem);
			holder.order_003.setVisibility(View.GONE);
		} else {
			holder.order_001.setVisibility(View.GONE);
			holder.order_002.setVisibility(View.GONE);
			holder.order_003.setVisibility(View.GONE);
		}
	}

	/**
	 * Confirm-receipt button; the request runs on a worker thread, and success triggers a reload
	 * of the whole list.
	 */
	private void queRenShouHuo(TextView textview, final NoPaidItem noPaidItem) {
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receivingOK(noPaidItem.getId());
			}
		});
	}

	/**
	 * Asks for confirmation showing the service phone number and, on yes, starts ACTION_CALL with
	 * a tel: URI; declining does nothing.
	 */
	private void jumpCustomerActivity(View view, final NoPaidItem noPaidItem) {
		try {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showQuestionDialog(mContext, "拨打：" + noPaidItem.getKfphone(), new DialogUtils.OnClickYesListener() {
						@Override
						public void onClickYes() {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + noPaidItem.getKfphone()));
							mContext.startActivity(intent);
						}
					}, new DialogUtils.OnClickNoListener() {

						@Override
						public void onClickNo() {
						}
					});
				}
			});
		} catch (Exception e) {
		}
	}

	private void jumpOneOrderActivity(View convertView, final String id) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(mContext, OneOrderActivity.class);
				intent01.putExtra("id", id);
				mContext.startActivity(intent01);
			}
		});
	}

	private void checkTheLogistics(TextView checkLogistics, final NoPaidItem noPaidItem) {
		checkLogistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent01 = new Intent(mContext, CheckTheLogisticsActivity.class);
				intent01.putExtra("id", noPaidItem.getId());
				mContext.startActivity(intent01);
			}
		});
	}

	/**
	 * Orders with a non-empty shop id go to HysPayActivity, the rest to PayActivity, both with the
	 * same extras. totalMoney is cast to int, passing the hundredths value without its fraction.
	 */
	private void payOder(TextView order_002, final NoPaidItem noPaidItem) {
		order_002.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (noPaidItem.getShopId() != null && !noPaidItem.getShopId().equals("")) {
					Intent intent01 = new Intent(mContext, HysPayActivity.class);
					intent01.putExtra("id", noPaidItem.getId());
					intent01.putExtra("orderid", noPaidItem.getOrderNo());
					intent01.putExtra("recever", noPaidItem.getRecever());
					intent01.putExtra("receverPhone", noPaidItem.getReceverPhone());
					intent01.putExtra("addres", noPaidItem.getAddres());
					intent01.putExtra("totalMoney", (int) noPaidItem.getTotalMoney());
					mContext.startActivity(intent01);
				} else {
					Intent intent01 = new Intent(mContext, PayActivity.class);
					intent01.putExtra("id", noPaidItem.getId());
					intent01.putExtra("orderid", noPaidItem.getOrderNo());
					intent01.putExtra("recever", noPaidItem.getRecever());
					intent01.putExtra("receverPhone", noPaidItem.getReceverPhone());
					intent01.putExtra("addres", noPaidItem.getAddres());
					intent01.putExtra("totalMoney", (int) noPaidItem.getTotalMoney());
					mContext.startActivity(intent01);
				}
			}
		});
	}

	/**
	 * The delete button records the row position and sends the delete request for the order id.
	 */
	private void cancelOrder(TextView cancelorder, final String orderId, final int position) {
		cancelorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preposition = position;
				deleOrderList(orderId);
			}
		});
	}

	/**
	 * Views of one outer row, stored as the row's tag for reuse.
	 */
	class ViewHolder {
		private ListView listview;

		private TextView order_id;
		private TextView order_status;
		private TextView number_allmoney;
		private TextView totl_money;
		private TextView order_001;
		private TextView order_002;
		private TextView order_003;
	}

	/**
	 * Position of the row whose delete button was last tapped; the handler's success branch finds
	 * the row by order id instead.
	 */
	private int preposition = -1;

	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the adapter;
	 * worker threads post their results here so list and UI changes run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == DELESUCCESS) {
					// The deleted order is matched by id rather than position, since the list may
					// have changed while the request was in flight; only the first match is
					// removed, and the toast shows even when nothing matches.
					for (int i = 0; i < mList.size(); i++) {
						if (msg.obj != null && msg.obj.equals(mList.get(i).getId())) {
							remove(i);
							notifyDataSetChanged();
							break;
						}
					}
					Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == DELEERROR) {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == RECEIVSUCCESS) {
					// Receipt confirmation changes the order status, so the activity reloads the
					// list instead of the row being edited here.
					mContext.onRefresh();
				} else if (msg.what == RECEIVERROR) {
					Toast.makeText(mContext, "确认失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * 删除订单
	 * 
	 * @param productOrderId
	 */
	private void deleOrderList(final String productOrderId) {
		// Network I/O runs off the calling thread, and exactly one message is sent back whatever
		// the outcome.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// The user id is read through SPUtil and the order id is appended to the query
					// string as given.
					String json = ApiClient.Get("https://api.example/j/myshop/productOrder/deleteOrder?userId=" + SPUtil.get(mContext, "userId") + "&productOrderId=" + productOrderId);
					if (!json.equals("")) {
						GetOrderListEntity entity = new Gson().fromJson(json, GetOrderListEntity.class);
						// A response status of "0" counts as success; any other status, a null
						// parse, an empty response or an exception yields DELEERROR.
						if (null != entity && entity.getStatus().equals("0")) {
							msg.what = DELESUCCESS;
							msg.obj = productOrderId;
						} else {
							msg.obj = entity;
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

	private void receivingOK(final String productOrderId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Same request pattern as deleOrderList, with isOK=ok marking the receipt as
					// confirmed; status "0" maps to RECEIVSUCCESS and everything else to
					// RECEIVERROR.
					String json = ApiClient.Get("https://api.example/j/myshop/productOrder/receivingOK?userId=" + SPUtil.get(mContext, "userId") + "&productOrderId=" + productOrderId + "&isOK=ok");
					if (!json.equals("")) {
						GetOrderListEntity entity = new Gson().fromJson(json, GetOrderListEntity.class);
						if (null != entity && entity.getStatus().equals("0")) {
							msg.what = RECEIVSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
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
}
