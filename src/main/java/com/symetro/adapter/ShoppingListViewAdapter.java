/*
 * Binds search results (SearchListEntrty) to list rows showing image, name, supplying company,
 * optional specification and price. Tapping a row opens DrugDetailActivity with the product id.
 * The list can be appended to with addAll, refilled in place with clear, or swapped with setList,
 * which does not refresh. getView rebinds recycled rows through a ViewHolder stored in the view
 * tag.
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
import com.symetro.entity.SearchListEntrty;
import com.symetro.ui.DrugDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<SearchListEntrty> mList;
	private DecimalFormat df;
	private LayoutInflater mInflater;

	public ShoppingListViewAdapter(Context context, List<SearchListEntrty> list) {
		this.mContext = context;
		this.mList = list;
		df = new DecimalFormat("0.00");
		// Unlike the grid adapter there is no null check; the context goes straight to
		// LayoutInflater.from.
		mInflater = LayoutInflater.from(context);
	}

	public void addAll(List<SearchListEntrty> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the current list and refills the same list object with the given items. A null or
	 * empty argument leaves the list empty.
	 */
	public void clear(List<SearchListEntrty> list) {
		mList.clear();
		addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public void setList(List<SearchListEntrty> productList) {
		this.mList = productList;
	}

	public List<SearchListEntrty> getList() {
		return mList;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.shopping_list_item, null);
			holder.img_view = (ImageView) view.findViewById(R.id.img_view);
			holder.Search_name = (TextView) view
					.findViewById(R.id.Search_name);
			holder.Search_source = (TextView) view
					.findViewById(R.id.Search_source);
			holder.going_price = (TextView) view
					.findViewById(R.id.going_price);
			holder.Search_norms = (TextView) view
					.findViewById(R.id.Search_norms);
			view.setTag(holder);
		}

		// Any exception during binding is ignored, and the row is returned as it stands.
		try {
			final SearchListEntrty product = mList.get(position);
			// No display options are passed, so the image loader's configured defaults apply.
			ImageLoader.getInstance()
					.displayImage(product.getFimg(), holder.img_view);
			holder.Search_name.setText(product.getName());
			holder.Search_source.setText("本品由" + product.getCompany() + "提供");
			// A null or empty spec hides the row's spec view.
			if (null == product.getGuige() || product.getGuige().equals("")) {
				holder.Search_norms.setVisibility(View.GONE);
			} else {
				// a recycled row may have had the spec hidden
				holder.Search_norms.setVisibility(View.VISIBLE);
				holder.Search_norms.setText("规格：" + product.getGuige());
			}
			// Price is in hundredths: 880 shows as 8.80.
			holder.going_price.setText(df.format(product.getPrice() / 100f));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,DrugDetailActivity.class);
					intent.putExtra("id", product.getId());
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}

		return view;
	}

	class ViewHolder {
		ImageView img_view;
		TextView Search_name;
		TextView Search_source;
		TextView going_price;
		TextView Search_norms;
	}
}
