/*
 * Binds the order-submission list of ShoppingEntity rows and uses one of two row layouts per row.
 * Plain product rows show an image and a price. Combination rows, whose getIsZuHe is "Y", nest a
 * ListView that is filled by ShoppingOrderZhuHeAdapter. getView picks the type with
 * getItemViewType, then inflates a new row or reuses a recycled one through its view tag, and then
 * fills it. The falge flag switches every row between the quantity +/- controls and the name/count
 * block. Plus and minus clicks change num in mList itself, which is the caller's list held by
 * reference, and then call notifyDataSetChanged to redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.InCartList;
import com.symetro.entity.ShoppingEntity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 提交订单 数据适配
 *
 */
public class OrderListAdapter extends BaseAdapter {
	/**
	 * Formats prices with exactly two decimals. getView divides the value by 100 first, so 1999
	 * becomes "19.99".
	 */
	private DecimalFormat df;
	private List<ShoppingEntity> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Both type values must stay inside 0 to getViewTypeCount() - 1, which is the range
	 * BaseAdapter expects for view types.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
	/**
	 * When true, each row shows linear_layout_add (the +/- controls) and hides
	 * relative_layout_name. When false, the reverse holds.
	 */
	private boolean falge;

	public OrderListAdapter(Context context, List<ShoppingEntity> mList, boolean falge) {
		this.mContext = context;
		this.mList = mList;
		this.falge=falge;
		df = new DecimalFormat("0.00");
		// With a null context, mInflater stays null, and inflating a new row in getView would then
		// fail.
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// The match ignores case, so "y" also marks a combination row. A null value or any other
		// value gives a plain row.
		if (mList.get(position).getIsZuHe() != null && mList.get(position).getIsZuHe().equalsIgnoreCase("Y")) {
			type = 1;
		}
		return type == 1 ? TYPE_1 : TYPE_0;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, which is two here.
		return 2;
	}

	public List<ShoppingEntity> getmList() {
		return mList;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setmList(List<ShoppingEntity> mList) {
		this.mList = mList;
	}

	public boolean isFalge() {
		return falge;
	}

	/**
	 * Does not redraw by itself, so the new mode shows only after the next notifyDataSetChanged.
	 */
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
	public View getView(final int position, View view, ViewGroup parent) {
		Viewholder0 viewHolder0 = null;
		Viewholder1 viewholder1 = null;
		int TYPE = getItemViewType(position);
		// Reuse depends on ListView passing back only a recycled view of the same type, so the tag
		// cast below matches the holder class.
		if (view == null) {
			switch (TYPE) {
			case TYPE_0:
				view = mInflater.inflate(R.layout.order_list_item, parent, false);
				viewHolder0 = new Viewholder0();
				viewHolder0.imageview = (ImageView) view.findViewById(R.id.shop_image);
				viewHolder0.title = (TextView) view.findViewById(R.id.shop_name);
				viewHolder0.shop_price = (TextView) view.findViewById(R.id.shop_price);
				viewHolder0.priduct_num = (TextView) view.findViewById(R.id.priduct_num);
				viewHolder0.textview_num = (TextView) view.findViewById(R.id.textview_num);
				viewHolder0.text_jianqu = (TextView) view.findViewById(R.id.text_jianqu);
				viewHolder0.text_tianjia = (TextView) view.findViewById(R.id.text_tianjia);
				viewHolder0.linear_layout_add = (LinearLayout) view.findViewById(R.id.linear_layout_add);
				viewHolder0.relative_layout_name = (RelativeLayout) view.findViewById(R.id.relative_layout_name);
				view.setTag(viewHolder0);
				break;
			case TYPE_1:// 组合的
				view = mInflater.inflate(R.layout.order_list_item_zhuhe, parent, false);
				viewholder1 = new Viewholder1();
				viewholder1.title = (TextView) view.findViewById(R.id.shop_name);
				viewholder1.priduct_num = (TextView) view.findViewById(R.id.priduct_num);
				viewholder1.textview_num = (TextView) view.findViewById(R.id.textview_num);
				viewholder1.text_jianqu = (TextView) view.findViewById(R.id.text_jianqu);
				viewholder1.text_tianjia = (TextView) view.findViewById(R.id.text_tianjia);
				viewholder1.linear_layout_add = (LinearLayout) view.findViewById(R.id.linear_layout_add);
				viewholder1.relative_layout_name = (RelativeLayout) view.findViewById(R.id.relative_layout_name);
				viewholder1.orderlist_zhuhe_item = (ListView) view.findViewById(R.id.orderlist_zhuhe_item);
				view.setTag(viewholder1);
				break;
			}

		} else {
			switch (TYPE) {
			case TYPE_0:
				viewHolder0 = (Viewholder0) view.getTag();
				break;
			case TYPE_1:// 组合的
				viewholder1 = (Viewholder1) view.getTag();
				break;
			}
		}

		// Any exception while binding is swallowed, and the row is returned in whatever state it
		// reached.
		try {
			final ShoppingEntity shopping = mList.get(position);

			switch (TYPE) {
			case TYPE_0:
				// Clearing the drawable before the asynchronous load keeps a recycled row from
				// briefly showing the previous product's image.
				viewHolder0.imageview.setImageDrawable(null);
				ImageLoader.getInstance().displayImage(shopping.getImg(), viewHolder0.imageview);
				viewHolder0.title.setText(shopping.getProductName());
				// A null price shows an empty text. Otherwise the value is divided by 100 as a
				// float, so 250 shows "2.50".
				viewHolder0.shop_price.setText(shopping.getOnePrice() == null ? "" : df.format(shopping.getOnePrice().floatValue() / 100.0f));
				viewHolder0.priduct_num.setText(shopping.getNum() +"");
				viewHolder0.textview_num.setText("x " + shopping.getNum());
				if(falge){
					viewHolder0.linear_layout_add.setVisibility(View.VISIBLE);
					viewHolder0.relative_layout_name.setVisibility(View.GONE);
				}else{
					viewHolder0.linear_layout_add.setVisibility(View.GONE);
					viewHolder0.relative_layout_name.setVisibility(View.VISIBLE);
				}
				viewHolder0.imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent =new Intent(mContext,DrugDetailActivity.class);  
						intent.putExtra("id",(shopping.getProductId()));
						mContext.startActivity(intent);
					}
				});
				// The listener reads the current num from mList on each click rather than the
				// value shown at bind time. It then writes num + 1 back and redraws the list.
				viewHolder0.text_tianjia.setOnClickListener(new View.OnClickListener() {
					Integer number;
					@Override
					public void onClick(View v) {
						number = mList.get(position).getNum();
						number = number + 1;
						mList.get(position).setNum(number);
						notifyDataSetChanged();
					}
				});
				viewHolder0.text_jianqu.setOnClickListener(new View.OnClickListener() {
					Integer number;
					@Override
					public void onClick(View v) {
						number = mList.get(position).getNum();
						// Decrementing stops at 1, so a count of 1 is left unchanged and no redraw
						// happens.
						if (number > 1) {
							number = number - 1;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}
					}
				});
				break;
			case TYPE_1:
				List<InCartList> zhuheList=shopping.getCartList();
				// When getCartList is null, the nested list is emptied and given no height.
				if(zhuheList!=null){
					// The nested list is given a fixed height of 120dp per child row, so three
					// children give 360dp converted to pixels.
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
							zhuheList.size() * DensityUtil.dip2px(mContext, 120));
					viewholder1.orderlist_zhuhe_item.setLayoutParams(lp);
					// A new nested adapter is created on every bind, including for recycled rows.
					viewholder1.orderlist_zhuhe_item.setAdapter(new ShoppingOrderZhuHeAdapter(mContext, shopping.getCartList()));
				}else{
					viewholder1.orderlist_zhuhe_item.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0));
					viewholder1.orderlist_zhuhe_item.setAdapter(null);
				}
				viewholder1.title.setText(shopping.getProductName());
				viewholder1.priduct_num.setText(shopping.getNum() +"");
				viewholder1.textview_num.setText("x " + shopping.getNum());
				if(falge){
					viewholder1.linear_layout_add.setVisibility(View.VISIBLE);
					viewholder1.relative_layout_name.setVisibility(View.GONE);
				}else{
					viewholder1.linear_layout_add.setVisibility(View.GONE);
					viewholder1.relative_layout_name.setVisibility(View.VISIBLE);
				}
				viewholder1.text_tianjia.setOnClickListener(new View.OnClickListener() {
					Integer number;
					@Override
					public void onClick(View v) {
						number = mList.get(position).getNum();
						number = number + 1;
						mList.get(position).setNum(number);
						notifyDataSetChanged();
					}
				});
				viewholder1.text_jianqu.setOnClickListener(new View.OnClickListener() {
					Integer number;
					@Override
					public void onClick(View v) {
						number = mList.get(position).getNum();
						if (number > 1) {
							number = number - 1;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}
					}
				});
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		return view;
	}
	
	/**
	 * Holder for plain rows, reused through the row's tag.
	 */
	class Viewholder0 {
		ImageView imageview;
		TextView title;
		TextView shop_price;
		TextView priduct_num;
		TextView textview_num;
		LinearLayout linear_layout_add;
		TextView text_jianqu;
		TextView text_tianjia;
		RelativeLayout relative_layout_name;
	}

	/**
	 * Holder for combination rows. These rows have no image or price of their own, only the nested
	 * list.
	 */
	class Viewholder1 {
		ListView orderlist_zhuhe_item;
		TextView title;
		TextView priduct_num;
		TextView textview_num;
		LinearLayout linear_layout_add;
		TextView text_jianqu;
		TextView text_tianjia;
		RelativeLayout relative_layout_name;
	}
}
