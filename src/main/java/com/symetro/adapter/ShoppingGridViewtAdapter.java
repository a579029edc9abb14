/*
 * Binds a list of SearchListEntrty products to grid cells that each show a square image, a name, a
 * company and a price. Tapping a cell opens DrugDetailActivity with the product id. The
 * constructor computes the cell size and the image-loading options once. getView reuses inflated
 * cells through a ViewHolder stored in the view tag and rebinds them on every call. setList
 * replaces the backing list without a refresh, while addAll appends and then notifies.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SearchListEntrty;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingGridViewtAdapter extends BaseAdapter {

	private Context mContext;
	private List<SearchListEntrty> mList;
	private DisplayImageOptions options;
	private int width =0;
	private int height =0;
	private DecimalFormat df;
	private LayoutInflater mInflater;

	public ShoppingGridViewtAdapter(Context context, List<SearchListEntrty> list) {
		this.mContext = context;
		this.mList = list;
		// Cell width is half the screen width minus DensityUtil.dip2px(mContext, 20). On a
		// 1080-pixel screen where that call returns 60, the width is 540 - 60 = 480, and height
		// copies it so images are square.
		width = DensityUtil.getScreenWidth(mContext)/2-DensityUtil.dip2px(mContext, 20);
		height = width;
		df  = new DecimalFormat("0.00");
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
		// Images are cached in memory and on disk, subsampled by integer factors and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}


	public void setList(List<SearchListEntrty> productList) {
		this.mList = productList;
	}

	/**
	 * Empty or null input is ignored, so no needless refresh happens.
	 */
	public void addAll(List<SearchListEntrty> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view;
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.shopping_grid_item, null);
			holder.imageview_danpin = (ImageView) view.findViewById(R.id.imageview_danpin);
			holder.text_view_name = (TextView) view.findViewById(R.id.text_view_name);
			holder.textview_price = (TextView) view.findViewById(R.id.textview_price);
			holder.Search_source = (TextView) view.findViewById(R.id.Search_source);
			view.setTag(holder);
		}

		try {
			final SearchListEntrty danpin = mList.get(position);
			// The size is reapplied on every bind, including for recycled cells.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
			holder.imageview_danpin.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage(danpin.getFimg(), holder.imageview_danpin, options);
			holder.text_view_name.setText(danpin.getName());
			holder.Search_source.setText("来源："+danpin.getCompany());
            // Prices are stored in hundredths: 1999 divided by 100 and formatted with "0.00" shows
            // 19.99.
            holder.textview_price.setText(df.format(danpin.getPrice()/100f));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,DrugDetailActivity.class);
					intent.putExtra("id", danpin.getId());
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}

		return view;
	}

	class ViewHolder {
		ImageView imageview_danpin;
		TextView text_view_name;
		TextView Search_source;
		TextView textview_price;
	}
}
