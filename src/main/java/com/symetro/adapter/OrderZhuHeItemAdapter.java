/*
 * Binds the InCartList children of one combination into order_zhuhe_item rows, each with an image,
 * a name, an "x n" count and a unit price. Rows are reused through a ViewHolder stored in the view
 * tag. Tapping the image starts DrugDetailActivity with the child's product id as the "id" extra.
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
 * 组合产品装换
 *
 */
public class OrderZhuHeItemAdapter extends BaseAdapter {
	private DecimalFormat df;
	private List<InCartList> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public OrderZhuHeItemAdapter(Context context, List<InCartList> mList) {
		this.mContext = context;
		this.mList = mList;
		df = new DecimalFormat("0.00");
		// The context is used without a null check, unlike the check in the parent list adapter.
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view != null) {
			viewHolder = (ViewHolder) view.getTag();
		} else {
			// The row is inflated with no parent, so the layout_* attributes on its root element
			// are not applied.
			view = mInflater.inflate(R.layout.order_zhuhe_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageview = (ImageView) view.findViewById(R.id.shop_image);
			viewHolder.title = (TextView) view.findViewById(R.id.shop_name);
			viewHolder.shop_price = (TextView) view.findViewById(R.id.shop_price);
			// The count holder field is bound to the textview_num view.
			viewHolder.priduct_num = (TextView) view.findViewById(R.id.textview_num);
			view.setTag(viewHolder);
		}
		// Binding errors are swallowed, and the row keeps whatever it had already been given.
		try {
		final InCartList inCartShopping = mList.get(position);
			ImageLoader.getInstance().displayImage(inCartShopping.getImg(), viewHolder.imageview);
			viewHolder.title.setText(inCartShopping.getProductName());
			viewHolder.priduct_num.setText("x " + inCartShopping.getNum());
			// longValue drops any fractional part before the division by 100, so 1250 shows
			// "12.50".
			viewHolder.shop_price.setText(inCartShopping.getOnePrice() == null ? "" : df.format(inCartShopping.getOnePrice().longValue() / 100.0f));
			viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent =new Intent(mContext,DrugDetailActivity.class);  
					intent.putExtra("id",(inCartShopping.getProductId()));
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
		return view;
	}

	class ViewHolder {
		ImageView imageview;
		TextView title;
		TextView shop_price;
		TextView priduct_num;
	}
}
