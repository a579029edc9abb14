/*
 * Lists point-exchange records with image, name, score, time and status. Tapping a row opens
 * DuihuanJLxqActivity with that record's orderId. Rows are recycled through a ViewHolder kept in
 * the row's tag, so the view lookups run only when a row is first inflated.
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
import com.symetro.entity.Duihuanspxq;
import com.symetro.ui.DuihuanJLxqActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分兑换记录，点击进入兑换详情
 */
public class DuihuanjlAdapter extends BaseAdapter {
	private List<Duihuanspxq> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public DuihuanjlAdapter(List<Duihuanspxq> list, Context context) {
		mList = list;
		mContext = context;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.duihuanjl_item, parent, false);
			holder.commodityUrl = (ImageView) convertView.findViewById(R.id.commodityUrl);
			holder.commodityName = (TextView) convertView.findViewById(R.id.commodityName);
			holder.commodityScore = (TextView) convertView.findViewById(R.id.commodityScore);
			holder.duijiangTime = (TextView) convertView.findViewById(R.id.duijiangTime);
			holder.duijiangStatus = (TextView) convertView.findViewById(R.id.duijiangStatus);
			// The tag lets a recycled row skip the findViewById calls. Every row inflated here
			// gets a holder, so the cast in the else branch always finds one.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// entity is final so the click listener below keeps this row's record.
		final Duihuanspxq entity = mList.get(position);
		ImageLoader.getInstance().displayImage(entity.getCommodityUrl(), holder.commodityUrl);
		holder.commodityName.setText(entity.getCommodityName());
		holder.commodityScore.setText(entity.getCommodityScore());
		holder.duijiangTime.setText(entity.getDuijiangTime());
		holder.duijiangStatus.setText(entity.getDuijiangStatus());
		// The listener is replaced on every bind, so a recycled row opens the order it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DuihuanJLxqActivity.class);
				intent.putExtra("orderId", entity.getOrderId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The class is static, so each holder refers only to its five views and not to the adapter.
	 */
	static class ViewHolder {
		ImageView commodityUrl;
		TextView commodityName;
		TextView commodityScore;
		TextView duijiangTime;
		TextView duijiangStatus;
	}
}
