/*
 * Binds each InCartList entry of a combination item inside an order to a row showing its image,
 * name, quantity and unit price, and opens DrugDetailActivity when the image is tapped. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag, so the child views are looked
 * up once per inflated row, and each bind then overwrites every field and the image listener for
 * the current position.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.InCartList;
import com.symetro.ui.DrugDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单中组合商品的列表
 */
public class ShoppingOrderZhuHeAdapter extends BaseAdapter {

	private Context mContext;
	private List<InCartList> mList;
	private LayoutInflater mInflater;// 布局资源映射的一个对象
	private DecimalFormat df;

	public ShoppingOrderZhuHeAdapter(Context context, List<InCartList> list) {
		mContext = context;
		mList = list;
		df = new DecimalFormat("0.00");
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks getItem for a position in it.
		return mList == null ? 0 : mList.size();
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
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated with no parent, so the layout_ attributes on the item's root element are
			// not applied.
			convertView = mInflater.inflate(R.layout.shoppingorder_zhuhe_item,
					null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.shop_image);
			holder.title = (TextView) convertView.findViewById(R.id.shop_name);
			holder.shop_price = (TextView) convertView
					.findViewById(R.id.shop_price);
			holder.priduct_num = (TextView) convertView
					.findViewById(R.id.textview_num);
			convertView.setTag(holder);
		}
		try {
			// Any exception while binding is caught below and the row is returned as far as it was
			// filled.
			final InCartList product = mList.get(position);

			ImageLoader.getInstance().displayImage(product.getImg(),
					holder.imageview);
			holder.title.setText(product.getProductName());

			// Quantity reads like "x 2"; the price below divides the long value by 100.0, so 1999
			// shows as "19.99" and 5 as "0.05", and a null price leaves the text empty.
			holder.priduct_num.setText("x " + product.getNum());
			// 价格以分为单位，显示为元
			holder.shop_price.setText(product.getOnePrice() == null ? ""
					: df.format(product.getOnePrice().longValue() / 100.0));
			// The listener is replaced on every bind and captures this bind's product, so a
			// recycled row opens the product it now shows, passed as the "id" extra.
			holder.imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DrugDetailActivity.class);
					intent.putExtra("id", product.getProductId());
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView shop_price;
		TextView priduct_num;
	}
}
