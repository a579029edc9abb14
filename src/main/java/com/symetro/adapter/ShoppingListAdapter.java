/*
 * Renders the cart items of one group, the entry at position in the GroupListEntity list passed
 * in, as rows of two kinds: single products, and combination products that nest their own list.
 * Each row shows selection, quantity and stock state. Its buttons change the item's quantity or
 * selection directly in the entity list, then either call notifyDataSetChanged or report the
 * group's items and index to shoppingfristListAdapter.payMoney. The falge flag switches every row
 * between quantity-editing controls and the plain name panel. Outside edit mode, binding marks
 * items without stock as unselected.
 */
package com.symetro.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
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
import com.symetro.entity.GroupListEntity;
import com.symetro.entity.InCartList;
import com.symetro.entity.ShoppingEntity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingListAdapter extends BaseAdapter {

	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
	 * 1.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;

	private ShoppingCartActivity mContext;
	private List<ShoppingEntity> mList;
	private DisplayImageOptions options;
	/**
	 * When true, rows show the add/subtract controls and hide the name panel. When false it is the
	 * reverse, and out-of-stock items lose their selection.
	 */
	private boolean falge;
	/**
	 * Index of this adapter's group in mList2, passed back to payMoney on every selection change.
	 */
	private int mposition;
	private List<GroupListEntity> mList2;
	private DecimalFormat df;
	private ShoppingfristListAdapter shoppingfristListAdapter;
	private LayoutInflater mInflater;

	public ShoppingListAdapter(ShoppingCartActivity mmContext,
			ShoppingfristListAdapter shoppingfristListAdapter, int position,
			List<GroupListEntity> mList2, boolean falge) {
		this.mContext = mmContext;
		this.mList2 = mList2;
		// mList is taken from the group at position, so the constructor needs a non-null mList2
		// with an element at that index.
		this.mList = mList2.get(position).getList();
		this.falge = falge;
		this.mposition = position;
		this.shoppingfristListAdapter = shoppingfristListAdapter;
		df = new DecimalFormat("0.00");
		if (mmContext != null) {
			mInflater = LayoutInflater.from(mmContext);
		}
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * An item is a combination when getIsZuHe is "Y" in any case, so "y" also counts. Null or any
	 * other value gives TYPE_0.
	 */
	public int getItemViewType(int position) {
		boolean iszuhe = false;
		if (null != mList.get(position).getIsZuHe()
				&& mList.get(position).getIsZuHe().equalsIgnoreCase("Y")) {
			iszuhe = true;
		}
		return iszuhe ? TYPE_1 : TYPE_0;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle each row only into a row with the same layout, which
		// keeps the tag casts in getView valid.
		return 2;
	}

	/**
	 * Returns the list field itself, so changes made through it show up in this adapter.
	 */
	public List<ShoppingEntity> getmList() {
		return mList;
	}

	public void setmList(List<ShoppingEntity> mList) {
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder0 holder0 = null;
		Viewholder1 holder1 = null;
		int type = getItemViewType(position);
		// A fresh row is inflated against parent without being attached. Its holder is saved in
		// the tag so later binds can skip the view lookups.
		if (convertView == null) {
			switch (type) {
			case TYPE_0:
				convertView = mInflater.inflate(R.layout.shoppinglist_item,
						parent, false);
				holder0 = new Viewholder0();
				holder0.imageview = (ImageView) convertView
						.findViewById(R.id.shop_image);
				holder0.selected_image = (ImageView) convertView
						.findViewById(R.id.selected_image);
				holder0.title = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder0.shop_price = (TextView) convertView
						.findViewById(R.id.shop_price);
				holder0.priduct_num = (TextView) convertView
						.findViewById(R.id.priduct_num);
				holder0.textview_num = (TextView) convertView
						.findViewById(R.id.textview_num);
				holder0.text_jianqu = (TextView) convertView
						.findViewById(R.id.text_jianqu);
				holder0.text_tianjia = (TextView) convertView
						.findViewById(R.id.text_tianjia);
				holder0.txt_view_quehuo = (TextView) convertView
						.findViewById(R.id.txt_view_quehuo);
				holder0.linear_layout_add = (LinearLayout) convertView
						.findViewById(R.id.linear_layout_add);
				holder0.relative_layout_name = (LinearLayout) convertView
						.findViewById(R.id.relative_layout_name);
				holder0.relativalayout = (RelativeLayout) convertView
						.findViewById(R.id.relativalayout);
				convertView.setTag(holder0);
				break;
			case TYPE_1:
				convertView = mInflater.inflate(
						R.layout.shoppinglist_item_zhuhe, parent, false);
				holder1 = new Viewholder1();
				holder1.listview_zhuhe_item = (ListView) convertView
						.findViewById(R.id.listview_zhuhe_item);
				holder1.selected_image = (ImageView) convertView
						.findViewById(R.id.selected_image);
				holder1.title = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder1.priduct_num = (TextView) convertView
						.findViewById(R.id.priduct_num);
				holder1.textview_num = (TextView) convertView
						.findViewById(R.id.textview_num);
				holder1.text_jianqu = (TextView) convertView
						.findViewById(R.id.text_jianqu);
				holder1.text_tianjia = (TextView) convertView
						.findViewById(R.id.text_tianjia);
				holder1.txt_view_quehuo = (TextView) convertView
						.findViewById(R.id.txt_view_quehuo);
				holder1.linear_layout_add = (LinearLayout) convertView
						.findViewById(R.id.linear_layout_add);
				holder1.relative_layout_name = (RelativeLayout) convertView
						.findViewById(R.id.relative_layout_name);
				holder1.relativalayout = (RelativeLayout) convertView
						.findViewById(R.id.relativalayout);
				convertView.setTag(holder1);
				break;
			default:
				break;
			}
		} else {
			// A recycled row already carries a holder of the matching type.
			switch (type) {
			case TYPE_0:
				holder0 = (Viewholder0) convertView.getTag();
				break;
			case TYPE_1:
				holder1 = (Viewholder1) convertView.getTag();
				break;
			default:
				break;
			}
		}

		try {
			final ShoppingEntity shopping = mList.get(position);
			switch (type) {
			case TYPE_0:
				// Clearing the image first keeps a recycled row from showing the previous
				// product's picture while the new one loads.
				holder0.imageview.setImageDrawable(null);
				ImageLoader.getInstance().displayImage(shopping.getImg(),
						holder0.imageview, options);
				holder0.title.setText(shopping.getProductName());
				// A null unit price shows an empty string; otherwise 2550 hundredths become 25.50.
				holder0.shop_price.setText(shopping.getOnePrice() == null ? ""
						: df.format(shopping.getOnePrice().floatValue() / 100f));
				holder0.priduct_num.setText("" + shopping.getNum());
				holder0.textview_num.setText("" + shopping.getNum());

				if (shopping.isSelected()) {
					holder0.selected_image
							.setBackgroundResource(R.drawable.big_xuanzhong);
				} else {
					holder0.selected_image
							.setBackgroundResource(R.drawable.big_weixuan_hui);
				}

				// In edit mode the stock warning shows for a missing or non-positive stock, but
				// the selection is left alone.
				if (falge) {
					holder0.linear_layout_add.setVisibility(View.VISIBLE);
					holder0.relative_layout_name.setVisibility(View.GONE);

					if (null != shopping.getStockNum()
							&& shopping.getStockNum().intValue() > 0) {
						holder0.txt_view_quehuo.setVisibility(View.GONE);
					} else {
						holder0.txt_view_quehuo.setVisibility(View.VISIBLE);
					}

				} else {
					if (null != shopping.getStockNum()
							&& shopping.getStockNum().intValue() > 0) {
						holder0.txt_view_quehuo.setVisibility(View.GONE);
					} else {
						// Outside edit mode an item without stock is deselected in the entity
						// itself, so the change persists after this row is redrawn.
						shopping.setSelected(false);
						holder0.selected_image
								.setBackgroundResource(R.drawable.big_weixuan_hui);
						holder0.txt_view_quehuo.setVisibility(View.VISIBLE);
					}

					holder0.linear_layout_add.setVisibility(View.GONE);
					holder0.relative_layout_name.setVisibility(View.VISIBLE);
				}

				// Tapping the image of a single product opens DrugDetailActivity with its product
				// id.
				holder0.imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								DrugDetailActivity.class);
						intent.putExtra("id", shopping.getProductId());
						mContext.startActivity(intent);
					}
				});

				holder0.text_tianjia.setOnClickListener(new View.OnClickListener() {
					Integer number;

					@Override
					public void onClick(View v) {
						// The count goes up only while it is below the stock. With stock 5, a
						// count of 4 becomes 5, and the next tap shows the stock-shortage toast,
						// as does a null stock.
						if(null!=mList.get(position).getStockNum()&&mList.get(position).getNum().intValue()<mList.get(position).getStockNum().intValue()){
							number = mList.get(position).getNum();
							number++;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, "库存不足无法添加！", Toast.LENGTH_SHORT).show();
						}
						
					}
				});

				holder0.text_jianqu.setOnClickListener(new View.OnClickListener() {
					Integer number;

					@Override
					public void onClick(View v) {
						// The count never drops below 1: a count of 2 becomes 1, and a tap at 1
						// changes nothing.
						number = mList.get(position).getNum();
						if (number > 1) {
							number--;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}

					}
				});

				holder0.relativalayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The toggle updates the icon on the tapped view at once and flips the
						// entity's flag without calling notifyDataSetChanged. Then payMoney
						// receives the whole item list and the group index.
						if (shopping.isSelected()) {
							v.findViewById(R.id.selected_image)
									.setBackgroundResource(
											R.drawable.big_weixuan_hui);
							mList.get(position).setSelected(false);
						} else {
							v.findViewById(R.id.selected_image)
									.setBackgroundResource(
											R.drawable.big_xuanzhong);
							mList.get(position).setSelected(true);
						}

						shoppingfristListAdapter.payMoney(mList,mposition);
					}
				});
				break;
			case TYPE_1:
				List<InCartList> zhuheList = shopping.getCartList();
				if(zhuheList !=null){
					// The nested list gets a height of one DensityUtil.dip2px(mContext, 120) slot
					// per entry; if that call returns 300, three entries give 900 pixels.
					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,zhuheList.size()*DensityUtil.dip2px(mContext,120));
					holder1.listview_zhuhe_item.setLayoutParams(lp);
					// A new ShoppingZhuHeListViewAdapter is created on every bind of a combination
					// row.
					holder1.listview_zhuhe_item.setAdapter(new ShoppingZhuHeListViewAdapter(mContext,
							shopping.getCartList()));
				}
				
				holder1.title.setText(shopping.getProductName());
				holder1.priduct_num.setText("" + shopping.getNum());
				// The combination row shows the count plain in one view and prefixed by "x " in
				// the other, e.g. "x 2".
				holder1.textview_num.setText("x " + shopping.getNum());
				if (shopping.isSelected()) {
					holder1.selected_image
							.setBackgroundResource(R.drawable.big_xuanzhong);
				} else {
					holder1.selected_image
							.setBackgroundResource(R.drawable.big_weixuan_hui);
				}

				if (falge) {
					holder1.linear_layout_add.setVisibility(View.VISIBLE);
					holder1.relative_layout_name.setVisibility(View.GONE);

					if (null != shopping.getStockNum()
							&& shopping.getStockNum().intValue() > 0) {
						holder1.txt_view_quehuo.setVisibility(View.GONE);
					} else {
						holder1.txt_view_quehuo.setVisibility(View.VISIBLE);
					}
				} else {

					if (null != shopping.getStockNum()
							&& shopping.getStockNum().intValue() > 0) {
						holder1.txt_view_quehuo.setVisibility(View.GONE);
					} else {
						shopping.setSelected(false);
						holder1.selected_image
								.setBackgroundResource(R.drawable.big_weixuan_hui);
						holder1.txt_view_quehuo.setVisibility(View.VISIBLE);
					}

					holder1.linear_layout_add.setVisibility(View.GONE);
					holder1.relative_layout_name.setVisibility(View.VISIBLE);
				}

				// For a combination the whole row, not just an image, opens DrugDetailActivity.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								DrugDetailActivity.class);
						intent.putExtra("id", shopping.getProductId());
						mContext.startActivity(intent);
					}
				});

				// Same stock limit as the single-product add button: the count rises only while it
				// is below a non-null stock.
				holder1.text_tianjia.setOnClickListener(new View.OnClickListener() {
					Integer number;

					@Override
					public void onClick(View v) {
						if(null!=mList.get(position).getStockNum() && mList.get(position).getNum().intValue()<mList.get(position).getStockNum()){
							number = mList.get(position).getNum();
							number++;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, "库存不足无法添加！", Toast.LENGTH_SHORT).show();
						}
						
					}
				});

				// Same lower bound of 1 as the single-product subtract button.
				holder1.text_jianqu.setOnClickListener(new View.OnClickListener() {
					Integer number;

					@Override
					public void onClick(View v) {
						number = mList.get(position).getNum();
						if (number > 1) {
							number--;
							mList.get(position).setNum(number);
							notifyDataSetChanged();
						}

					}
				});

				// Same toggle-and-report flow as for single products, so payMoney sees the updated
				// flags.
				holder1.relativalayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (shopping.isSelected()) {
							v.findViewById(R.id.selected_image)
									.setBackgroundResource(
											R.drawable.big_weixuan_hui);
							mList.get(position).setSelected(false);
						} else {
							v.findViewById(R.id.selected_image)
									.setBackgroundResource(
											R.drawable.big_xuanzhong);
							mList.get(position).setSelected(true);
						}
						shoppingfristListAdapter.payMoney(mList,mposition);
					}
				});
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any exception while binding is logged with the position, and the row is still
			// returned with whatever was bound before the failure.
			Log.e("ShoppingListAdapter", "Failed to bind cart item at " + position, e);
		}

		return convertView;
	}

	/**
	 * Holds the views of a single-product row, looked up once per inflated row.
	 */
	class Viewholder0 {
		ImageView imageview;
		ImageView selected_image;
		TextView title;
		TextView shop_price;
		TextView priduct_num;
		TextView textview_num;
		// 减去
		TextView text_jianqu;
		TextView text_tianjia;
		TextView txt_view_quehuo;
		LinearLayout linear_layout_add;
		LinearLayout relative_layout_name;
		RelativeLayout relativalayout;
		
	}

	/**
	 * Holds the views of a combination row. relative_layout_name is a RelativeLayout here but a
	 * LinearLayout in Viewholder0, matching the two layouts.
	 */
	class Viewholder1 {
		ListView listview_zhuhe_item;
		ImageView selected_image;
		TextView title;
		TextView priduct_num;
		TextView textview_num;
		// 减去
		TextView text_jianqu;
		TextView text_tianjia;
		TextView txt_view_quehuo;
		LinearLayout linear_layout_add;
		RelativeLayout relative_layout_name;
		RelativeLayout relativalayout;
	}

	/**
	 * Removes the item at position without notifying, so a refresh has to follow separately.
	 */
	protected void remove(int position) {
		mList.remove(position);
	}
}
