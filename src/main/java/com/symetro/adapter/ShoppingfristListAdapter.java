/*
 * Shows the shopping cart grouped by seller: each GroupListEntity row holds a nested ListView
 * filled by a new ShoppingListAdapter that receives this adapter, the row position, the shared
 * group list and falge. The falge flag switches rows between delete mode and checkout mode,
 * changing the button text, the button action and whether calcMoney keeps totals. Totals are
 * computed per group and stored back on the group entity before display, and select-all goes
 * through payMoney, which recalculates and redraws the whole list. Deletion runs a network request
 * on a worker thread and reports back through a Handler, which then calls the activity's
 * sendRequest.
 */
package com.symetro.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.GetShopEntity;
import com.symetro.entity.GroupListEntity;
import com.symetro.entity.ShoppingEntity;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车按商家分组的列表
 */
public class ShoppingfristListAdapter extends BaseAdapter {

	private int wiht =0;
	private ShoppingCartActivity mContext;
	private List<GroupListEntity> mList;
	private LayoutInflater mInflater;// 布局资源映射的一个对象
	private DecimalFormat df;
	/**
	 * True for delete mode, false for checkout; button text is set at bind time so it changes only
	 * after a redraw, while the button's click reads this field at tap time.
	 */
	private boolean falge;

	public ShoppingfristListAdapter(ShoppingCartActivity mmContext,
			List<GroupListEntity> list, boolean falge) {
		mContext = mmContext;
		mList = list;
		this.falge = falge;
		df = new DecimalFormat("0.00");
		wiht = DensityUtil.getScreenWidth(mContext);
		if (mmContext != null) {
			mInflater = LayoutInflater.from(mmContext);
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public List<GroupListEntity> getmList() {
		return mList;
	}

	public void setmList(List<GroupListEntity> mList) {
		this.mList = mList;
	}

	public boolean isFalge() {
		return falge;
	}

	public void setFalge(boolean falge) {
		this.falge = falge;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.shopgroup_list_item,
					parent, false);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.qujiesuan_delet = (TextView) convertView
					.findViewById(R.id.qujiesuan_delet);
			holder.pay_money = (TextView) convertView
					.findViewById(R.id.pay_money);
			holder.youhui_money = (TextView) convertView
					.findViewById(R.id.youhui_money);
			holder.relativa_image_layout = (RelativeLayout) convertView
					.findViewById(R.id.relativa_image_layout);
			holder.image_quanxuan = (ImageView) convertView
					.findViewById(R.id.image_quanxuan);
			holder.company_list = (ListView) convertView
					.findViewById(R.id.company_list);
			convertView.setTag(holder);
		}
		try {
			final GroupListEntity orderproduct = mList.get(position);
			holder.company.setText(orderproduct.getCompany());

			// Each cart line gets 121dp and each entry that carries a cartList gets 70dp more; an
			// entry with 3 cart lines plus one plain entry gives 3*121+70+121 = 554dp, converted
			// to pixels, as the nested list's fixed height.
			int height = DensityUtil.dip2px(mContext, 121);
			int otherheight = DensityUtil.dip2px(mContext, 70);
			List<ShoppingEntity> shoppingList = orderproduct.getList();
			// 内嵌列表的总高度
			int sumHight = 0;
			for (ShoppingEntity shoppingEntity : shoppingList) {
				if (shoppingEntity.getCartList() != null) {
					sumHight += shoppingEntity.getCartList().size() * height +otherheight ;
				} else {
					sumHight += height;
				}
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wiht,
					sumHight);
			holder.company_list.setLayoutParams(lp);
			// A new nested adapter is built on every bind with the same mList reference, this
			// position and the current falge.
			ShoppingListAdapter mAdapter = new ShoppingListAdapter(mContext,
					ShoppingfristListAdapter.this, position, mList, falge);

			holder.company_list.setAdapter(mAdapter);
			if (falge) {
				holder.qujiesuan_delet.setText("删除");
			} else {
				holder.qujiesuan_delet.setText("去结算");
			}

			if (orderproduct.isSelectall()) {
				holder.image_quanxuan
						.setBackgroundResource(R.drawable.xuanzhong_order);
			} else {
				holder.image_quanxuan
						.setBackgroundResource(R.drawable.quanxuan_shoping);
			}

			holder.relativa_image_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					seletdeAll(v, orderproduct.getList(), position);
				}
			});

			holder.qujiesuan_delet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (falge) {
						// 删除购物车
						editDeletShoppingChart(orderproduct.getList());
					} else {
						// 去结算
						payMethed(orderproduct.getList(), position);
					}

				}
			});
			// Totals are recalculated on every bind before display, so the shown amounts follow
			// the current selection; amounts are in cents, e.g. a stored 2000 shows as "20.00".
			calcMoney(orderproduct.getList(), position);
			holder.pay_money.setText(df.format(mList.get(position)
					.getPaymoney().floatValue() / 100));
			// The discount line stays INVISIBLE rather than GONE when not positive, so it keeps
			// its space in the row.
			if (mList.get(position).getYouhuimoney() > 0) {
				holder.youhui_money.setVisibility(View.VISIBLE);
				holder.youhui_money.setText("已优惠：￥"
						+ df.format(mList.get(position).getYouhuimoney()
								.floatValue() / 100));
			} else {
				holder.youhui_money.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView company;
		TextView qujiesuan_delet;
		TextView pay_money;
		TextView youhui_money;
		RelativeLayout relativa_image_layout;
		ImageView image_quanxuan;
		ListView company_list;
	}

	/**
	 * Removes the group from the same list the nested adapters were given; nothing is redrawn
	 * here, so the caller has to refresh the views.
	 */
	protected void remove(int position) {
		mList.remove(position);
	}

	/**
	 * 一级孩子全选
	 * 
	 * @param v
	 * @param position
	 */
	public void seletdeAll(View v, List<ShoppingEntity> list, int position) {
		// Toggles the whole group: if it was marked select-all every entry is cleared, otherwise
		// every entry is selected regardless of its previous state, then payMoney recalculates and
		// redraws.
		if (mList.get(position).isSelectall()) {
			// 取消全选
			for (ShoppingEntity shop : list) {
				shop.setSelected(false);
			}
			mList.get(position).setSelectall(false);

		} else {
			// 全选
			for (ShoppingEntity shop : list) {
				shop.setSelected(true);
			}
			mList.get(position).setSelectall(true);
		}
		payMoney(list, position);
	}

	public void payMoney(List<ShoppingEntity> list, int position) {
		calcMoney(list, position);
		notifiyData();
	}

	/**
	 * Only selected entries with a non-null stock above zero count: paymone adds onePrice*num, and
	 * when isZuHe is "Y" in any case youhuimoney adds zuHePrice minus that amount; e.g. onePrice
	 * 1000, num 2 and zuHePrice 2500 add 2000 to paymone and 500 to youhuimoney.
	 */
	private void calcMoney(List<ShoppingEntity> list, int position) {
		float paymone = 0;
		float youhuimoney = 0;
		for (ShoppingEntity shop : list) {
			if (shop.isSelected()) {
				if (shop.getStockNum() != null && shop.getStockNum() > 0) {
					paymone += (shop.getOnePrice() * shop.getNum());// 无优惠
					if (shop.getIsZuHe() != null
							&& shop.getIsZuHe().equalsIgnoreCase("Y")) {
						youhuimoney += shop.getZuHePrice()- (shop.getOnePrice() * shop.getNum());// 优惠
					}
				}
			}
		}
		// In delete mode both totals are stored as 0, so the row shows "0.00" and hides the
		// discount line.
		if (falge) {
			mList.get(position).setPaymoney(0f);
			mList.get(position).setYouhuimoney(0f);
		} else {
			mList.get(position).setPaymoney(paymone);
			mList.get(position).setYouhuimoney(youhuimoney);
		}
	}

	public void notifiyData() {
		notifyDataSetChanged();
	}

	/**
	 * 刪除购物车
	 * 
	 * @param list
	 */
	private void editDeletShoppingChart(List<ShoppingEntity> list) {
		// Builds a mapString of id=count pairs over every entry in the group: selected entries get
		// 0 and the rest keep their num, e.g. selected id 5 and unselected id 7 with num 3 give
		// "5=0,7=3" once the trailing comma is cut.
		StringBuffer sb = new StringBuffer();
		int flage = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				sb.append(list.get(i).getId() + "=0,");
				flage++;
			} else {
				sb.append(list.get(i).getId() + "=" + list.get(i).getNum() + ",");
			}
		}
		// The request is sent only when at least one entry is selected; otherwise a toast asks for
		// a selection.
		if (flage != 0) {
			String str = sb.toString();
			if (str != null && !str.equals("")) {
				str = str.substring(0, str.length() - 1);
			}
			deletShop(str); // 删除操作
		} else {
			Toast.makeText(mContext, "请选择所要删除的商品！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 去支付那边
	 */
	private void payMethed(List<ShoppingEntity> list, int position) {
		StringBuffer sb = new StringBuffer();
		StringBuffer name = new StringBuffer();
		// Collects the ids of selected entries, and the names of those whose stock is null or
		// below the ordered num.
		for (ShoppingEntity shop : list) {
			if (shop.isSelected()) {
				sb.append(shop.getId() + ",");
				if (shop.getStockNum() == null
						|| shop.getStockNum() < shop.getNum()) {
					name.append(shop.getProductName() + ",\n");
				}
			}
		}
		String str = sb.toString();
		if (str != null && !str.equals("")) {
			// Checkout starts only when no selected entry is short of stock, passing ids such as
			// "5,7" as myCartIdList; otherwise a toast lists the short products.
			if (name.toString().length() == 0) {
				str = str.substring(0, str.length() - 1);
				Intent intent = new Intent(mContext, NoPaidOrderActivity.class);
				// 要传-值Id1，id2
				intent.putExtra("myCartIdList", str);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, name.toString() + "商品没有库存！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "结算商品不能为空！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 去删除
	 * 
	 * @param shopid
	 */
	private void deletShop(final String shopid) {
		// The network call runs on a new thread so the UI thread is not blocked, and its outcome
		// returns as a Message through handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String url = null;
					url = "https://api.example/j/myshop/mycart/updateAll?userId="
							+ SPUtil.get(mContext, "userId") + "&mapString="
							+ shopid + "&appName=test";
					String json = ApiClient.Get(url);
					GetShopEntity entity = null;
					if (!json.equals("")) {
						Gson gson = new Gson();
						entity = gson.fromJson(json, GetShopEntity.class);
						// Success needs a parsed entity whose status is "0"; an empty body, any
						// other status, or any exception, including a parse failure, yields
						// DELEERROR.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = DELESUCCESS;// 成功
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = DELEERROR; // 删除失败
						}
					} else {
						msg.what = DELEERROR; // 删除失败
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = DELEERROR; // 删除失败
				}
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	private int DELESUCCESS = 1030; // 删除成功的消息标记
	private int DELEERROR = 1040; // 删除失败的消息标记

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
	 * the adapter has to be built on the UI thread for the toasts and sendRequest to run there;
	 * other message codes are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == DELESUCCESS) {
					// On success the activity's sendRequest runs before the toast; the entity in
					// msg.obj is not read here.
					mContext.sendRequest();
					Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == DELEERROR) {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
}
