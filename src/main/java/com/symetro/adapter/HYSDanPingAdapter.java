/*
 * Backs a two-column list of product cards built from SerchList items. The constructor fixes the
 * card image size once from the screen width, so every card shares the same dimensions. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag. Each bound card shows its
 * image, name, source company and a price with two decimals. Tapping a card opens the detail
 * screen with the item's id.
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
import com.symetro.entity.SerchList;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

public class HYSDanPingAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private List<SerchList>mList;
	/**
	 * Image box size and bottom margin in pixels. They are computed once in the constructor and
	 * then reused for every row.
	 */
	private int width = 0;
	private int height = 0;
	private int margen = 0;
	private DecimalFormat df;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	

	public HYSDanPingAdapter(Context mContext, List<SerchList>mList) {
		this.mContext=mContext;
		this.mList=mList;
		// Half the screen width minus 20dp. Example: on a 1080px-wide screen where 20dp is 60px,
		// this gives 540 - 60 = 480.
		width = DensityUtil.getScreenWidth(mContext) / 2 - DensityUtil.dip2px(mContext, 20f);
		// Keeps a 375:263 width-to-height ratio. Multiplying before dividing keeps precision: a
		// width of 480 gives 126240 / 375 = 336 after integer truncation.
		height = width * (263) / 375;
		margen = DensityUtil.dip2px(mContext, 10f);
		df = new DecimalFormat("0.00");
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		options= new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return  mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces only the list reference. The list redraws with the new items only after
	 * notifyDataSetChanged is called.
	 */
	public void setList(List<SerchList> list) {
		this.mList = list;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		 // A fresh holder is created on every call but is replaced by the tagged one when a row is
		 // recycled. Only newly inflated rows fill in their views.
		 holder=new ViewHolder();
		if(convertView!=null){
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}else{
			view  = mInflater.inflate(R.layout.hysdanpinlist_ithem, null);
			holder.imageview_danpin=(ImageView)view.findViewById(R.id.imageview_danpin);
			holder.text_view_name = (TextView)view.findViewById(R.id.text_view_name);
			holder.textview_price = (TextView)view.findViewById(R.id.textview_price);
			holder.Search_source=(TextView) view.findViewById(R.id.Search_source);
			view.setTag(holder);
		}
			try {
				final SerchList danpin=mList.get(position);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
				 lp.setMargins(0, 0, 0, margen);
				 holder.imageview_danpin.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(danpin.getFimg(), holder.imageview_danpin, options);
				holder.text_view_name.setText(danpin.getName());
				holder.Search_source.setText("来源："+danpin.getCompany());
				// The stored price is divided by 100 before formatting. The 0.00 pattern always
				// prints two decimals, so 12.5 becomes 12.50.
				holder.textview_price.setText(df.format(danpin.getPrice()/100));
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent =new Intent(mContext,DrugDetailActivity.class);
						intent.putExtra("id",danpin.getId());
						mContext.startActivity(intent);
					}
				});
			} catch (Exception e) {
			}
		
		// If binding throws, the empty catch returns the row with whatever it showed before, which
		// on a recycled row is the previous item's content.
		return  view;
	}
	class ViewHolder{
		ImageView imageview_danpin;
		TextView text_view_name;
		TextView textview_price;
		TextView Search_source;
	}
}
