/*
 * Adapter for the products inside one order, used as the nested list of an AllOrderListAdapter
 * row. Entries whose isZuHe flag is "Y" are combos: they use a second layout holding its own
 * nested ListView filled by OrderZhuHeItemAdapter. All other entries show image, name, unit price
 * and line total. Points-shop entries show points instead of money, and tapping a plain product's
 * image opens its detail screen.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.InCartList;
import com.symetro.entity.ShoppingEntity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class AllinerOrderListAdapter extends BaseAdapter {

	/**
	 * View type ids returned by getItemViewType: 0 for a plain product, 1 for a combo.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;

	private Context mContext;
	private List<ShoppingEntity> mList;
	private LayoutInflater mInflater;
	private DecimalFormat df;

	public AllinerOrderListAdapter(Context context, List<ShoppingEntity> orderList) {
		this.mContext = context;
		this.mList = orderList;
		this.df = new DecimalFormat("0.00");
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		boolean type = false;
		// The flag is compared case-insensitively, so "y" also marks a combo; null means plain.
		if (null != mList.get(position).getIsZuHe() && mList.get(position).getIsZuHe().equalsIgnoreCase("Y")) {
			type = true;
		} else {
			type = false;
		}
		return type ? TYPE_1 : TYPE_0;
	}

	@Override
	public int getViewTypeCount() {
		// Two types make the ListView recycle only views of the same layout, so the tag cast in
		// getView always matches the holder class.
		return 2;
	}

	public List<ShoppingEntity> getmList() {
		return mList;
	}

	/**
	 * Replaces the list reference without notifying; callers must call notifyDataSetChanged
	 * themselves.
	 */
	public void setmList(List<ShoppingEntity> mList) {
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder0 viewHolder0 = null;
		Viewholder1 viewHolder1 = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_0:
				convertView = mInflater.inflate(R.layout.allorder_list_item_inier, parent, false);
				viewHolder0 = new Viewholder0();
				viewHolder0.imageview = (ImageView) convertView.findViewById(R.id.shop_image);
				viewHolder0.title = (TextView) convertView.findViewById(R.id.shop_name);
				viewHolder0.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
				viewHolder0.totol_money = (TextView) convertView.findViewById(R.id.totol_money);
				convertView.setTag(viewHolder0);
				break;
			case TYPE_1:
				convertView = mInflater.inflate(R.layout.allorder_list_zhuhe_item_inier, parent, false);
				viewHolder1 = new Viewholder1();
				viewHolder1.orderList_zhuhe_item = (ListView) convertView.findViewById(R.id.orderList_zhuhe_item);
				viewHolder1.title = (TextView) convertView.findViewById(R.id.shop_name);
				viewHolder1.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
				convertView.setTag(viewHolder1);
				break;
			}
		} else {
			switch (type) {
			case TYPE_0:
				viewHolder0 = (Viewholder0) convertView.getTag();
				break;
			case TYPE_1:
				viewHolder1 = (Viewholder1) convertView.getTag();
				break;
			}
		}

		try {
			final ShoppingEntity shopping = mList.get(position);
			switch (type) {
			case TYPE_0:
				ImageLoader.getInstance().displayImage(shopping.getImg(), viewHolder0.imageview);
				viewHolder0.title.setText(shopping.getProductName());

				// Example: exchangeScore 30 and num 2 show "30积分 X 2" and a total of "60积分".
				if (null != shopping.getIsScoreShop() && shopping.getIsScoreShop() == 1) {
					viewHolder0.shop_price.setText(shopping.getExchangeScore() + "积分" + " X " + shopping.getNum());
					viewHolder0.totol_money.setText(new StringBuilder(String.valueOf(shopping.getExchangeScore().intValue() * shopping.getNum().intValue())).append("积分").toString());
				} else {
					// Prices are hundredths: onePrice 1250 and num 2 show "￥12.50 X 2" and a total
					// of 25.00.
					viewHolder0.shop_price.setText("￥" + df.format(shopping.getOnePrice().floatValue() / 100f) + " X " + shopping.getNum());
					viewHolder0.totol_money.setText(df.format(shopping.getOnePrice().floatValue() * shopping.getNum().intValue() / 100f));
				}

				convertView.setClickable(false);

				viewHolder0.imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, DrugDetailActivity.class);
						intent.putExtra("id", shopping.getProductId());
						mContext.startActivity(intent);
					}
				});
				break;
			case TYPE_1:
				List<InCartList> zhuheList = shopping.getCartList();
				if (zhuheList != null) {

					// The height is 121dp per inner product so the nested combo list lays out all
					// its rows. This matches the 121dp per product that the outer adapter reserves
					// for a combo, on top of the 72dp header.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, zhuheList.size() * DensityUtil.dip2px(mContext, 121));
					viewHolder1.orderList_zhuhe_item.setLayoutParams(lp);
					viewHolder1.orderList_zhuhe_item.setAdapter(new OrderZhuHeItemAdapter(mContext, shopping.getCartList()));
				}

				viewHolder1.title.setText(shopping.getProductName());
				if (null != shopping.getIsScoreShop() && shopping.getIsScoreShop() == 1) {
					viewHolder1.shop_price.setText(shopping.getExchangeScore() + "积分" + " X " + shopping.getNum());
				} else {
					// Combos that are not points-shop entries show only the number of sets
					// ordered, with no price.
					viewHolder1.shop_price.setText(shopping.getNum() + " 组");
				}

				convertView.setClickable(false);
			}

		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Holder for the plain-product layout.
	 */
	class Viewholder0 {
		private ImageView imageview;
		private TextView title;
		private TextView shop_price;
		private TextView totol_money;
	}

	/**
	 * Holder for the combo layout with its nested product list.
	 */
	class Viewholder1 {
		private TextView title;
		private TextView shop_price;
		private ListView orderList_zhuhe_item;
	}

}
