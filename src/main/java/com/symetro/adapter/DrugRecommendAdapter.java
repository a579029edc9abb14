/*
 * Lists recommended products, each row showing an image, a title and a price. Tapping a row opens
 * the product detail screen for that item's referId. Rows are recycled through a view holder kept
 * in each row's tag.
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
import com.symetro.entity.DrugListItem;
import com.symetro.ui.DrugDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class DrugRecommendAdapter extends BaseAdapter {
	private Context mContext;
	private List<DrugListItem> mList;
	private LayoutInflater mInflater;
	private DecimalFormat df;
	
	public DrugRecommendAdapter(Context context, List<DrugListItem> recommend) {
		mContext = context;
		mList = recommend;
		// Always two decimal places.
		df = new DecimalFormat("0.00");
		if (context != null) {
			mInflater = LayoutInflater.from(mContext);
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Used only for a freshly inflated row; a recycled row uses the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (rowView != null) {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		} else {
			rowView = mInflater.inflate(R.layout.drugreme_list_item, parent,false);
			holder.imageview = (ImageView) rowView.findViewById(R.id.imageview_danpin);
			holder.text_view_name = (TextView) rowView.findViewById(R.id.text_view_name);
			holder.textview_price = (TextView) rowView.findViewById(R.id.textview_price);
			rowView.setTag(holder);
		}
		try {
			final DrugListItem subhome = mList.get(position);
			// Clears any image left on a recycled row before the async load starts.
			holder.imageview.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(subhome.getImage(), holder.imageview);
			holder.text_view_name.setText(subhome.getTitle());
			// The price is stored in hundredths. 1999 becomes 19.99, and 5 becomes 0.05.
			holder.textview_price.setText(df.format(subhome.getPayPrice()/100f));
			// The listener is replaced on every bind, so a recycled row opens the product now
			// shown in it.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DrugRecommendAdapter.this.mContext,DrugDetailActivity.class);
					intent.putExtra("id", subhome.getReferId());
					DrugRecommendAdapter.this.mContext.startActivity(intent);
				}}
			);
		} catch (Exception e) {
			// On any failure, the text and the click listener left from a recycled row are
			// cleared.
			holder.text_view_name.setText("");
			holder.textview_price.setText("");
			rowView.setOnClickListener(null);
		}
		return rowView;
	}
	
	class ViewHolder{
		ImageView imageview;
		TextView text_view_name;
		TextView textview_price;
	}
}
