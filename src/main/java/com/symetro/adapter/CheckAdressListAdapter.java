/*
 * Binds a list of CheckItem entries, each a text and a time, to rows of a list view. Row 0 is
 * drawn in orange with a large dot, and every other row in gray with a small dot. The list passed
 * to the constructor is held by reference and read on each getView call, so the caller owns its
 * contents.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CheckItem;
import com.symetro.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class CheckAdressListAdapter extends BaseAdapter {

	private List<CheckItem> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private DecimalFormat df;

	private boolean falge;

	/**
	 * The inflater is only created when a context is given, and getView inflates rows with it, so
	 * a non-null context is needed before any row is shown.
	 */
	public CheckAdressListAdapter(Context mContext, List<CheckItem> mList) {
		this.mContext = mContext;
		this.mList = mList;
		df = new DecimalFormat("0.00");

		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * A fresh row is inflated and its three views are cached in the view's tag; a recycled row
	 * reuses the cached holder, and the holder made on entry is then dropped. Any exception while
	 * binding is swallowed, and the row is returned showing whatever it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.check_list_item, parent, false);
			holder.textview_context = (TextView) view
					.findViewById(R.id.textview_context);
			holder.textview_time = (TextView) view
					.findViewById(R.id.textview_time);
			holder.imageview_dian = (ImageView) view
					.findViewById(R.id.imageview_dian);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		try {
			CheckItem checkitem = mList.get(position);
			// the newest entry is highlighted with a larger orange dot
			if (position==0) 
			{
				holder.textview_context.setTextColor(Color.parseColor("#ff8000"));
				holder.textview_time.setTextColor(Color.parseColor("#ff8000"));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(
						mContext, 18), DensityUtil.dip2px(
						mContext, 18));
				
				holder.imageview_dian.setBackgroundResource(R.drawable.dians);
				holder.imageview_dian.setLayoutParams(lp);
			}
			else
			{
				// Both branches set the text color, dot image and dot size because a recycled row
				// may have last been the orange first row.
				holder.textview_context.setTextColor(Color.parseColor("#808080"));
				holder.textview_time.setTextColor(Color.parseColor("#808080"));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(
						mContext, 10), DensityUtil.dip2px(
						mContext, 10));
				holder.imageview_dian.setBackgroundResource(R.drawable.dianh);
				holder.imageview_dian.setLayoutParams(lp);
			}
			
			holder.textview_context.setText(checkitem.getContext());
			holder.textview_time.setText(checkitem.getTime());
		} catch (Exception e) {
		}
		return view;
	}

	class ViewHolder {
		TextView textview_context;
		TextView textview_time;
		ImageView imageview_dian;

	}
}
